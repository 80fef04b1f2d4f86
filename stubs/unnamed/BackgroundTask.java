// Stand-in for the host app's background task: doWork runs off the UI, onDone on the UI queue.
package unnamed;

public abstract class BackgroundTask implements Runnable {
    public abstract void doWork() throws InterruptedException;

    public void onDone() {
        Log.debug(getClass().getSimpleName() + " done");
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            App.post(this::onDone);
        }
    }
}
