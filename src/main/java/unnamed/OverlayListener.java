package unnamed;

class OverlayListener implements CommandHandler {
    final OverlayModule owner;
    final FormScreen form;

    OverlayListener(OverlayModule module, FormScreen formScreen) {
        owner = module;
        form = formScreen;
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        // Sync asks for confirmation first; the form is refilled only if the user agrees.
        if (command == OverlayModule.syncAction) {
            (new SyncConfirmTask(this, 8)).startSync();
        } else {
            App.getDisplay().setCurrent(owner.returnScreen);
            final String[] selected = OverlayModule.getCheckedFiles(this.form);
            final String[] active = OverlayManager.getInstance().getActiveOverlays();
            // Overlays reload only after a sync or when the ticked set differs from the active
            // one. OverlaySyncTask.onDone clears the busy indicator.
            if (owner.changed || !ArrayUtil.equalContents(selected, active)) {
                App.setBusy(true, Texts.LOADING);
                TaskQueue.start(new OverlaySyncTask(this, selected));
            }
        }
    }
}
