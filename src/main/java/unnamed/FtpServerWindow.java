/*
 * Runs an FTP server over the host's app folder while this screen is open. show builds the form,
 * displays it, starts the server and takes the wake lock. stop is reached from the back command or
 * the no-network dialog; it sets stopped, releases the lock, returns to the main screen and stops
 * the server. The FTP_STARTING header stays until ServerIpDisplay clears it.
 */
package unnamed;

class FtpServerWindow extends FormScreen implements CommandHandler {

    private static final UiCommand closeCommand = App.BACK;

    private TextItem statusLabel;
    TextField addressField;

    private FtpServer ftpServer;
    /**
     * Set by stop; ServerIpDisplay checks it so the no-network dialog is not opened for a window
     * already closed.
     */
    boolean stopped;

    public FtpServerWindow() {
        super(Texts.FTP_TITLE);

        setHeader((Title) null);
        addCommand(closeCommand);
		setCommandListener(this);
    }

    public void show() {
        statusLabel = new TextItem(null, Texts.FTP_STATUS);
        append(statusLabel);
		addressField = new TextField(null, "-", 100, 0);
		append(addressField);
		append(new Spacer(10, 10));
		setMessage(Texts.FTP_MESSAGE);

        App.getDisplay().setCurrent(this);

        try {
            startServer();
        } catch (Exception ex) {
            Log.error("Start FTP-Server fehlgeschlagen!", ex);
        }
		
		App.wakeLock.acquire();
    }

    public void stop() {
        setHeader((Title)null);
        stopped = true;
		App.wakeLock.release();
        App.getDisplay().setCurrent(App.getInstance().mainScreen);
		stopServer();
    }

    private void startServer() {
        setHeader(new Title(Texts.FTP_STARTING));

        ftpServer = new FtpServerListener(this);

        // The 1521 passed here is the same number ServerIpDisplay appends to the shown address, so
        // change both together; anonymous clients get write access.
        FtpServerConfig config = new FtpServerConfig(1521, FtpPlugin.app.getPath("app"), "");
        config.writeEnabled = true;
        config.anonymousEnabled = true;

        ftpServer.start(config);
    }

    private void stopServer() {
        ftpServer.stop();
    }

    @Override
    public void onCommand(UiCommand cmd, Screen form) {
        try {
            if (cmd == closeCommand) {
                stop();
            }
        } catch (Exception ex) {
            Log.error("Stoppen fehgeschlagen!", ex);
        }
    }
}
