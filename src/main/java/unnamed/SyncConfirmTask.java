package unnamed;

class SyncConfirmTask extends SyncWindow {
    final OverlayListener owner;

    SyncConfirmTask(OverlayListener listener, int type) {
        super(type);
        owner = listener;
    }

    @Override
    protected void onActivated(boolean confirmed) {
        // On confirm the form is reread, and changed is set so leaving the form reloads overlays.
        if (confirmed) {
            owner.owner.fillOverlayFiles(owner.form);
            owner.owner.changed = true;
        }
    }
}
