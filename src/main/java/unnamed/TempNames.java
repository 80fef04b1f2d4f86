package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes names for temporary files that do not repeat within the process, and hardly across
 * runs, since they start with the current time.
 */
public final class TempNames {

    private static final AtomicLong counter = new AtomicLong();

    private TempNames() {
    }

    /**
     * A new name like "tmp1718000000000_1", without an extension.
     */
    public static String next() {
        return "tmp" + System.currentTimeMillis() + "_" + counter.incrementAndGet();
    }
}
