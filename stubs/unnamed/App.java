// Stand-in for the host app's application object: display, main screen and menu, UI queue,
// busy indicator and wake lock.
package unnamed;

public class App {
    public static final UiCommand BACK = new UiCommand("Zurück", 2, 1);
    public static final WakeLock wakeLock = new WakeLock();
    private static App instance;

    public final Screen mainScreen = new Screen("Karte");
    public final Menu menu = new Menu("Menü");
    private final Display display = new Display(mainScreen);
    private boolean busy;
    private String busyText;

    public static synchronized App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public static Display getDisplay() {
        return getInstance().display;
    }

    /** Runs the task on the UI queue: one task at a time. */
    public static void post(Runnable task) {
        synchronized (App.class) {
            task.run();
        }
    }

    public static void setBusy(boolean busy, String text) {
        getInstance().busy = busy;
        getInstance().busyText = text;
    }

    public static boolean isBusy() {
        return getInstance().busy;
    }

    public static String getBusyText() {
        return getInstance().busyText;
    }

    /** Keeps the device awake while held. */
    public static class WakeLock {
        private int held;

        public synchronized void acquire() {
            held++;
        }

        public synchronized void release() {
            if (held > 0) {
                held--;
            }
        }

        public synchronized boolean isHeld() {
            return held > 0;
        }
    }
}
