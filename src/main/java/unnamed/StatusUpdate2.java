/*
 * Posted Runnable that writes the running state and message to the task's status text. For
 * example, running true with "scanning" gives "Running scanning", and a null message appears as
 * the text null.
 */
package unnamed;

class StatusUpdate2 implements Runnable {

    final ReceiveCallback callback;
    final boolean running;
    final String message;

    StatusUpdate2(ReceiveCallback receiveCallback, boolean isRunning, String text) {
        this.callback = receiveCallback;
        this.running = isRunning;
        this.message = text;
    }

    @Override
    public void run() {
        final String state = running ? "Running" : "Not Running";
        callback.task.statusView.setMessage(state + " " + this.message);
    }
}
