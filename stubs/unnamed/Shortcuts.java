// Stand-in for the host app's shortcut keys: each registered handler with its argument.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Shortcuts {
    private static final List<Object[]> REGISTERED = new ArrayList<Object[]>();

    public static synchronized void register(MenuHandler handler, Object argument) {
        REGISTERED.add(new Object[]{handler, argument});
    }

    /** Presses the shortcut of the handler. */
    public static void press(MenuHandler handler) {
        Object[] found = null;
        synchronized (Shortcuts.class) {
            for (Object[] shortcut : REGISTERED) {
                if (shortcut[0].equals(handler)) {
                    found = shortcut;
                }
            }
        }
        if (found != null) {
            ((MenuHandler) found[0]).onAction(found[1]);
        }
    }
}
