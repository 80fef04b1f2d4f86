/*
 * Form that runs one data sync and shows its progress. startSync remembers the previous screen and
 * syncs with the stored login, or opens the login dialog first. performSync starts a SyncSession
 * on TaskQueue and keeps it in syncJob, which StatusUpdate clears at the end. Back during a
 * running job asks for confirmation; otherwise it hides and reports through onActivated whether
 * anything was synced.
 */
package unnamed;

public class SyncWindow extends FormScreen implements CommandHandler, ChangeListener, Runnable {

    private static final UiCommand cancelCommand = App.BACK;

    public static UiCommand loginCommand = new UiCommand("Anmelden", 8, 2);

    TextItem progressPanel;
    private TextItem progressPanelCopy;

    private Screen previousScreen;
    private String title;
    private String text;
    boolean changed;

    private int state = 0;
    private String syncUrl = "https://lic.vendor.example/vendor";

    /**
     * Set by performSync and cleared by the final StatusUpdate; onCommand and AbortConfirmListener
     * use it to tell whether a sync is running.
     */
    RemoteSyncClient syncJob = null;


    private int flags;

    public SyncWindow(int flags) {
        super("Synchronisieren");
        this.flags = flags;
        setHeader((Title) null);
        addCommand(cancelCommand);
        addCommand(loginCommand);
        setCommandListener(this);
        setChangeListener(this);
    }

    public void startSync() {
        previousScreen = App.getDisplay().getCurrent();
        clear();
        App.getDisplay().setCurrent(this);

        try {
            trySyncWithStoredLogin();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.error("Daten Abgleich fehlgeschlagen!" + ex, ex);
        }
    }

    @Override
    public void hide() {
        setHeader((Title) null);
        App.getDisplay().setCurrent(previousScreen);
        // Subclasses learn through onActivated whether the finished sync moved any files.
        onActivated(isChanged());
    }

    protected void onActivated(boolean changed) {
    }

    /**
     * Default directions: tracks both ways and overlays download only, that is flags 1, 2 and 8.
     */
    public SyncWindow() {
        this(RemoteSyncClient.FLAG_UPLOAD_TRACKS | RemoteSyncClient.FLAG_DOWNLOAD_TRACKS | RemoteSyncClient.FLAG_DOWNLOAD_OVERLAYS);
    }

    @Override
    public void onEvent(Event evt) {
    }

    @Override
    public void run() {
        if (title != null) {
            if (progressPanel == null) {
                progressPanel = new TextItem(null, null);
                insert(0, progressPanel);
                progressPanelCopy = progressPanel;
            }

            progressPanelCopy.setLabel(title);
            progressPanelCopy.setMessage(text);
        } else {
            setHeader((Title) null);
        }
    }

    public boolean isChanged() {
        return changed;
    }

    private void openLoginDialog() {
        new LoginSyncListener(this, this).show();
    }

    private void trySyncWithStoredLogin() throws Exception {
        LoginData logindata = LoginData.loadStored();

        if (logindata == null || !logindata.isValid()) {
            openLoginDialog();
            return;
        }

        performSync(logindata);
    }

    void performSync(LoginData logindata) throws Exception {
        // A non-empty sync url setting replaces the built-in default server address.
        String configuredUrl = Settings.getInstance().get("sync url");
        String serverUrl = PathUtil.isEmpty(configuredUrl) ? syncUrl : configuredUrl;

        // The form is cleared and the header set before the login check, so an invalid login still
        // leaves an empty form with the Synchronisiere header.
        clear();

        Title header = new Title("Synchronisiere");
        setHeader(header);

        if (logindata == null || !logindata.isValid()) {
            throw new Exception("Invalid LoginData!");
        }

        String username = logindata.getUsername();
        String password = logindata.getPassword();
        // Files are synced under the config's app path.
        syncJob = new SyncSession(this, serverUrl, Config.getInstance().getPath("app"), username, password, flags);
        TaskQueue.start(syncJob);
    }

    @Override
    public void onCommand(UiCommand cmd, Screen form) {
        try {
            if (cmd == cancelCommand) {
                if (syncJob != null) {
                    // AbortConfirmListener cancels on YES, and the job then stops at its next
                    // status.
                    Dialogs.confirm(Texts.QUESTION, "Daten Abgleich läuft, willst du wirklich abbrechen?", new AbortConfirmListener(this));
                } else {
                    hide();
                    setHeader((Title) null);
                }
            } else if (cmd == loginCommand) {
                openLoginDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
