/*
 * Sync client bound to a SyncWindow: each status is wrapped in a StatusUpdate and handed to
 * App.post.
 */
package unnamed;

class SyncSession extends RemoteSyncClient {
    final SyncWindow syncWindow;

    SyncSession(SyncWindow syncWindow, String serverAddress, String basePath, String username, String password, int flags) {
        super(serverAddress, basePath, username, password, flags);
        this.syncWindow = syncWindow;
    }

    @Override
    protected void onStatus(int type, String msg) {
        App.post(new StatusUpdate(this, type, this, msg));
    }

    @Override
    protected void onFileDone() {
        // Goes straight to onStatus, bypassing setStatus, so it is neither deduplicated nor
        // checked for cancel.
        onStatus(STATUS_FILE_DONE, "");
    }
}
