/*
 * Username and password pair kept in Preferences under prop.logindata as a two-element array,
 * username first.
 */
package unnamed;

public class LoginData {
    private String username;
    private String password;

    public LoginData(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public boolean isValid() {
        return ! PathUtil.isEmpty(getUsername()) && ! PathUtil.isEmpty(getPassword());
    }

    /**
     * Returns null when nothing is stored or fewer than two entries exist; entries past the second
     * are ignored.
     */
    public static LoginData loadStored() {
        String[] loginSrc = Preferences.getInstance().getStringArray("prop.logindata");
        return (loginSrc == null || loginSrc.length < 2) ? null : new LoginData(loginSrc[0], loginSrc[1]);
    }

    /**
     * logindata must not be null, and the array order here is the order loadStored reads back.
     */
    public static void save(LoginData logindata) {
        Preferences.getInstance().putStringArray("prop.logindata", new String[]{logindata.username, logindata.password});
    }
}
