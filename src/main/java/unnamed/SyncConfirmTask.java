package unnamed;

class SyncConfirmTask extends SyncWindow {
    final OverlayListener owner;

    SyncConfirmTask(OverlayListener listener, int flags) {
        super(flags);
        owner = listener;
    }

    @Override
    protected void onActivated(boolean changed) {
        // After a sync that changed files the form is reread, and changed is set so leaving the form reloads overlays.
        if (changed) {
            owner.module.fillOverlayFiles(owner.form);
            owner.module.changed = true;
        }
    }
}
