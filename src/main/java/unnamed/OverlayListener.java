/*
 * Handles commands on the overlay selection form. Any command other than sync returns to the saved
 * screen. If a sync changed files, or the checked files differ from the active overlays, it shows
 * a busy indicator and applies the selection in a background task.
 */
package unnamed;

class OverlayListener implements CommandHandler {
    final OverlayModule module;
    final FormScreen form;

    OverlayListener(OverlayModule module, FormScreen formScreen) {
        this.module = module;
        form = formScreen;
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        // Sync downloads the overlays; the form is refilled only if the sync changed files.
        if (command == OverlayModule.syncAction) {
            (new SyncConfirmTask(this, RemoteSyncClient.FLAG_DOWNLOAD_OVERLAYS)).startSync();
        } else {
            App.getDisplay().setCurrent(module.returnScreen);
            final String[] selected = OverlayModule.getCheckedFiles(this.form);
            final String[] active = OverlayManager.getInstance().getActiveOverlays();
            // A back press with an unchanged selection just closes the form.
            if (module.changed || !ArrayUtil.equalContents(selected, active)) {
                App.setBusy(true, Texts.LOADING);
                TaskQueue.start(new OverlaySyncTask(this, selected));
            }
        }
    }
}
