/*
 * Login dialog used by SyncWindow: a missing or invalid login calls hide, while a valid one shows
 * parentWindow and starts the sync through performSync on syncWindow, logging any failure to
 * start.
 */
package unnamed;

class LoginSyncListener extends LoginDialog {
    final SyncWindow syncWindow;
    final SyncWindow parentWindow;

    LoginSyncListener(SyncWindow syncWindow, SyncWindow parentWindow) {
        this.syncWindow = syncWindow;
        this.parentWindow = parentWindow;
    }

    @Override
    protected void onLoginDone(LoginData logindata) {
        if (logindata == null || !logindata.isValid()) {
            hide();
        } else {
            App.getDisplay().setCurrent(parentWindow);

            try {
                syncWindow.performSync(logindata);
            } catch (Exception ex) {
                Log.error("#startSync failed!", ex);
            }
        }
    }
}
