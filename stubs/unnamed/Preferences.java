// Stand-in for the host app's stored preferences: flags by index and string arrays by key.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Preferences {
    private static final Preferences INSTANCE = new Preferences();
    private static final boolean[] FLAGS = new boolean[8];

    private final Map<String, String[]> arrays = new HashMap<String, String[]>();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public static boolean getBoolean(int index) {
        return FLAGS[index];
    }

    public synchronized String[] getStringArray(String key) {
        String[] value = arrays.get(key);
        return value != null ? value.clone() : null;
    }

    public synchronized void putStringArray(String key, String[] value) {
        arrays.put(key, value.clone());
    }
}
