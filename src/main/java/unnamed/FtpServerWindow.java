package unnamed;

class FtpServerWindow extends Form implements CommandListener {

    private static final Command closeCommand = AppContext.backCommand;

    private MessagePanel statusLabel;
    TextField logField;

    private FtpServer ftpServer;
    boolean stopped;

    private FtpServerWindow self = this;

    public FtpServerWindow() {
        super(Strings.FTP_TITLE);

        setHeader((Title) null);
        addCommand(closeCommand);
		setCommandListener(this);
    }

    public void show() {
        statusLabel = new MessagePanel(null, Strings.FTP_STATUS);
        append(statusLabel);
		logField = new TextField(null, "-", 100, 0);
		append(logField);
		append(new Spacer(10, 10));
		setMessage(Strings.FTP_MESSAGE);

        AppContext.display().setCurrent(this);

        try {
            startServer();
        } catch (Exception ex) {
            Log.error("Start FTP-Server fehlgeschlagen!", ex);
        }
		
		AppContext.wakeLock.acquire();
    }

    public void stop() {
        setHeader((Title)null);
        stopped = true;
		AppContext.wakeLock.release();
        AppContext.display().setCurrent(AppContext.getInstance().mainScreen);
		stopServer();
    }

    private void startServer() {
        setHeader(new Title(Strings.FTP_STARTING));

        ftpServer = new FtpServerListener(this);

        FtpServerConfig config = new FtpServerConfig(1521, FtpPlugin.app.getPath("app"), "");
        config.writeEnabled = true;
        config.anonymousEnabled = true;

        ftpServer.start(config);
    }

    private void stopServer() {
        ftpServer.stop();
    }

    @Override
    public void onCommand(Command cmd, Screen form) {
        try {
            if (cmd == closeCommand) {
                stop();
            }
        } catch (Exception ex) {
            Log.error("Stoppen fehgeschlagen!", ex);
        }
    }
}
