// Stand-in for the host app's change event: names the item that changed.
package unnamed;

public class Event {
    public final Object source;

    public Event(Object source) {
        this.source = source;
    }
}
