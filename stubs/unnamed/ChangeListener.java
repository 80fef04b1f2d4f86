// Stand-in for the host app's listener for changes of a form's items.
package unnamed;

public interface ChangeListener {
    void onEvent(Event event);
}
