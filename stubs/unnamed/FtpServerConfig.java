// Stand-in for the platform's FTP server settings: port, shared folder and access rights,
// read by the FtpServer stand-in, which hands them on to Apache FtpServer.
package unnamed;

/** Settings for one run of {@link FtpServer}. */
public class FtpServerConfig {
    /** TCP port of the control connection. */
    public final int port;
    /** Local folder shown to FTP clients as their root. */
    public final String rootFolder;
    /** Password of the named user "ftp"; null or empty means there is no named user. */
    public final String password;
    /** Whether clients may upload, rename and delete. */
    public boolean writeEnabled;
    /** Whether the user "anonymous" may log in (with any password). */
    public boolean anonymousEnabled;

    public FtpServerConfig(int port, String rootFolder, String password) {
        this.port = port;
        this.rootFolder = rootFolder;
        this.password = password;
    }
}
