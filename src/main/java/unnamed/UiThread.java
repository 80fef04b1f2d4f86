package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's UI queue: work posted to {@link #queue} runs on the main looper, where Android
 * expects location and sensor registrations.
 */
public final class UiThread {

    /**
     * Handler bound to the main looper.
     */
    public static Handler queue = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
