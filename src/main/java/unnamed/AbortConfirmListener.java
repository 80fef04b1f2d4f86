package unnamed;

class AbortConfirmListener implements CommandHandler {
    final SyncWindow syncWindow;
    final SyncWindow window;

    AbortConfirmListener(SyncWindow syncWindow, SyncWindow window) {
        this.syncWindow = syncWindow;
        this.window = window;
    }

    @Override
    public void onCommand(UiCommand cmd, Screen form) {
        if (cmd == Dialogs.YES && syncWindow.syncJob != null) {
            syncWindow.syncJob.cancel();
        }

        App.getDisplay().setCurrent(window);
    }
}
