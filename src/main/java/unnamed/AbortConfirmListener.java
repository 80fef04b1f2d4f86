package unnamed;

class AbortConfirmListener implements CommandListener {
    final SyncWindow syncWindow;
    final SyncWindow window;

    AbortConfirmListener(SyncWindow syncWindow, SyncWindow window) {
        this.syncWindow = syncWindow;
        this.window = window;
    }

    @Override
    public void onCommand(Command cmd, Screen form) {
        if (cmd == Dialogs.yesCommand && syncWindow.syncJob != null) {
            syncWindow.syncJob.cancel();
        }

        AppContext.display().setCurrent(window);
    }
}
