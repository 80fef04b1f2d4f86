// Stand-in for the host app's context of an action: the screen it was started from.
package unnamed;

public class ActionContext {
    public final Screen screen;

    public ActionContext(Screen screen) {
        this.screen = screen;
    }
}
