// Stand-in for the host app's licence check: the app is never registered here, so it always
// shows the registration screen with the screen that was asked for passed on.
package unnamed;

public class Registration {
    private static Screen pending;

    public static boolean isRegistered() {
        return false;
    }

    public static void show(Screen next, Object argument) {
        pending = next;
        FormScreen screen = new FormScreen("Registrierung");
        screen.append(new TextItem(null, "Diese Funktion braucht eine registrierte Version."));
        screen.addCommand(App.BACK);
        screen.setCommandListener((command, s) -> s.hide());
        App.getDisplay().setCurrent(screen);
    }

    /** The screen that registration would lead to. */
    public static Screen getPending() {
        return pending;
    }
}
