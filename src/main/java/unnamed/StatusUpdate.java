/*
 * Applies one sync status to the SyncWindow when App.post runs it. A finished file drops
 * progressPanel, so the next progress or detail message inserts a fresh text line at the top and
 * earlier lines stay below it. The final status clears the header and shows a success or error
 * line. It also records whether anything was synced and clears syncJob, so back no longer asks for
 * confirmation.
 */
package unnamed;

class StatusUpdate implements Runnable {
    final SyncSession owner;
    final int type;
    final RemoteSyncClient syncClient;
    final String msg;

    StatusUpdate(SyncSession owner, int type, RemoteSyncClient syncClient, String msg) {
        this.owner = owner;
        this.type = type;
        this.syncClient = syncClient;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (type == RemoteSyncClient.STATUS_FILE_DONE) {
            owner.syncWindow.progressPanel = null;
        } else if (type == RemoteSyncClient.STATUS_FINISHED) {
            owner.syncWindow.setHeader((Title) null);

            String text = "Erfolgreich abgeschlossen.";
            if (syncClient.error != null) {
                Log.error("Fehler beim Daten Abgleichen.\n\n", syncClient.error);
                text = "Fehler, Vorgang abgebrochen!";
            }

            owner.syncWindow.insert(0, new TextItem(null, text));
            // Reads syncJob, so it must come before the line that sets syncJob to null.
            owner.syncWindow.changed = owner.syncWindow.syncJob.getSyncedCount() > 0;
            owner.syncWindow.syncJob = null;
        } else {
            if (owner.syncWindow.progressPanel == null) {
                owner.syncWindow.progressPanel = new TextItem(null, null);
                owner.syncWindow.insert(0, owner.syncWindow.progressPanel);
            }

            if (type == RemoteSyncClient.STATUS_PROGRESS) {
                owner.syncWindow.progressPanel.setMessage(msg);
            } else if (type == RemoteSyncClient.STATUS_DETAIL) {
                owner.syncWindow.progressPanel.setMessage(msg);
            }
        }
    }
}
