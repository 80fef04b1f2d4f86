// Stand-in for the host app's task queue: runs tasks on background threads, now or after a delay,
// and logs every task that fails.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskQueue {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "task-queue");
        thread.setDaemon(true);
        return thread;
    });
    private static int pending;

    public static void start(Runnable task) {
        schedule(task, 0);
    }

    public static void schedule(final Runnable task, long delayMs) {
        synchronized (TaskQueue.class) {
            pending++;
        }
        EXECUTOR.schedule(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                Log.error("Task failed", e);
            } finally {
                synchronized (TaskQueue.class) {
                    pending--;
                    TaskQueue.class.notifyAll();
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Waits until no task is pending or the time is up; true when idle. */
    public static synchronized boolean awaitIdle(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (pending > 0 && System.currentTimeMillis() < end) {
            TaskQueue.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return pending == 0;
    }
}
