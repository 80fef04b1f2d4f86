package unnamed;

class StatusUpdate implements Runnable {
    final SyncSession owner;
    final int type;
    final RemoteSyncClient syncSession;
    final String msg;

    StatusUpdate(SyncSession owner, int type, RemoteSyncClient syncSession, String msg) {
        this.owner = owner;
        this.type = type;
        this.syncSession = syncSession;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (type == RemoteSyncClient.STATUS_FILE_DONE) {
            owner.syncWindow.selfRef.progressPanel = null;
        } else if (type == RemoteSyncClient.STATUS_FINISHED) {
            owner.syncWindow.selfRef.setHeader((Title) null);

            String text = "Erfolgreich abgeschlossen.";
            if (syncSession.error != null) {
                Log.error("Fehler beim Daten Abgleichen.\n\n", syncSession.error);
                text = "Fehler, Vorgang abgebrochen!";
            }

            owner.syncWindow.selfRef.insert(0, new TextItem(null, text));
            owner.syncWindow.changed = owner.syncWindow.syncJob.getSyncedCount() > 0;
            owner.syncWindow.syncJob = null;
        } else {
            if (owner.syncWindow.selfRef.progressPanel == null) {
                owner.syncWindow.selfRef.progressPanel = new TextItem(null, null);
                owner.syncWindow.selfRef.insert(0, owner.syncWindow.selfRef.progressPanel);
            }

            if (type == RemoteSyncClient.STATUS_PROGRESS) {
                owner.syncWindow.selfRef.progressPanel.setMessage(msg);
            } else if (type == RemoteSyncClient.STATUS_DETAIL) {
                owner.syncWindow.selfRef.progressPanel.setMessage(msg);
            }
        }
    }
}
