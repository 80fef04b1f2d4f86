/*
 * Answers the abort-sync confirmation: YES cancels a running sync job, and any answer returns the
 * display to the sync window.
 */
package unnamed;

class AbortConfirmListener implements CommandHandler {
    final SyncWindow window;

    AbortConfirmListener(SyncWindow window) {
        this.window = window;
    }

    @Override
    public void onCommand(UiCommand cmd, Screen form) {
        if (cmd == Dialogs.YES && window.syncJob != null) {
            window.syncJob.cancel();
        }

        App.getDisplay().setCurrent(window);
    }
}
