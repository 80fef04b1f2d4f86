/*
 * Form that asks for a username and password, filled in from the stored login or left empty. show
 * remembers the screen it replaces. On OK the typed values are stored and handed to onLoginDone,
 * while any other command or a failed store hands over null. Subclasses override onLoginDone to
 * act on the result.
 */
package unnamed;

public class LoginDialog extends FormScreen implements CommandHandler {
    public static UiCommand okCommand = new UiCommand(Texts.OK, 4, 2);

    private Screen previousScreen;
    private TextField usernameField;
    private TextField passwordField;

    public LoginDialog() {
        super("Anmeldung");

        LoginData logindata = LoginData.loadStored();

        if (logindata == null) {
            logindata = new LoginData("", "");
        }

        addCommand(App.BACK);
        addCommand(okCommand);
        setCommandListener(this);

        usernameField = new TextField("Benutzername", logindata.getUsername(), 50, 1);
        append(usernameField);

        passwordField = new TextField("Passwort", logindata.getPassword(), 50, 129);
        append(passwordField);
    }

    public void show() {
        Log.debug("show-1");
        previousScreen = App.getDisplay().getCurrent();
        Log.debug("show-2");
        App.getDisplay().setCurrent(this);
        Log.debug("show-3");
    }

    @Override
    public void onCommand(UiCommand cmd, Screen form) {
        if (cmd == okCommand) {
            try {
                LoginData logindata = new LoginData(usernameField.getString(), passwordField.getString());
                // The values are stored before onLoginDone checks anything, so empty fields are
                // stored too.
                LoginData.save(logindata);
                onLoginDone(logindata);
            } catch (Exception ex) {
                Log.error("#Storing LoginData failed!", ex);
                onLoginDone(null);
            }
        } else {
            onLoginDone(null);
        }
    }

    /**
     * The default only returns to the screen saved by show, so show must run before this or
     * previousScreen is still null.
     */
    protected void onLoginDone(LoginData logindata) {
        App.getDisplay().setCurrent(previousScreen);
    }
}
