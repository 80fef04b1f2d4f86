/*
 * Background task that applies the chosen overlay files, refreshes the map view, and clears the
 * busy indicator when done.
 */
package unnamed;

class OverlaySyncTask extends BackgroundTask {
    final OverlayListener owner;
    final String[] selected;

    OverlaySyncTask(OverlayListener listener, String[] files) {
        this.owner = listener;
        this.selected = files;
    }

    @Override
    public void doWork() throws InterruptedException {
        final long start = System.currentTimeMillis();
        OverlayManager.getInstance().setActiveOverlays(this.selected);
        MapManager.getInstance().getMapView().refresh();
        final long duration = System.currentTimeMillis() - start;
        // Example: if applying takes 300 ms, the task sleeps 700 ms; at 1000 ms or more it does
        // not sleep.
        final long remaining = 1000L - duration;
        Log.debug("Dur: " + duration);
        // keep the progress indicator visible for at least one second
        if (remaining > 0L) {
            Thread.sleep(remaining);
        }
    }

    @Override
    public void onDone() {
        App.setBusy(false, null);
    }
}
