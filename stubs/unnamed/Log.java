// Stand-in for the host app's log: keeps the lines it is given and prints them to stderr.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Log {
    private static final List<String> LINES = Collections.synchronizedList(new ArrayList<String>());
    private static boolean open = true;

    private static void add(String level, String text, Throwable error) {
        String line = level + ": " + text + (error != null ? " " + error : "");
        LINES.add(line);
        if (!"DEBUG".equals(level)) {
            System.err.println(line);
        }
    }

    public static void debug(String text) {
        add("DEBUG", text, null);
    }

    public static void info(String text) {
        add("INFO", text, null);
    }

    public static void error(String text) {
        add("ERROR", text, null);
    }

    public static void error(String text, Throwable error) {
        add("ERROR", text, error);
    }

    /** An error that the user is shown as well. */
    public static void reportError(String text, Throwable error) {
        add("REPORT", text, error);
    }

    /** Closes the log file (navlog.txt) so that it can be fetched; later lines open it again. */
    public static void close() {
        open = false;
        add("INFO", "log file closed", null);
    }

    public static boolean isOpen() {
        return open;
    }

    public static List<String> lines() {
        return LINES;
    }
}
