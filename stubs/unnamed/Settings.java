// Stand-in for the host app's settings store: string values by key, defined with a default,
// listeners told of each change.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Settings {
    private static final Settings INSTANCE = new Settings();

    private final Map<String, String> values = new HashMap<String, String>();
    private final Map<String, SettingInfo> infos = new HashMap<String, SettingInfo>();
    private final List<SettingListener> listeners = new ArrayList<SettingListener>();

    public static Settings getInstance() {
        return INSTANCE;
    }

    /** Defines the key; a value that is already there stays. */
    public synchronized void define(String key, String defaultValue, SettingInfo info) {
        infos.put(key, info);
        if (!values.containsKey(key)) {
            values.put(key, defaultValue);
        }
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    /** The value as a number; 0 when it is missing or no number. */
    public int getInt(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void set(String key, String value) {
        List<SettingListener> toTell;
        synchronized (this) {
            values.put(key, value);
            toTell = new ArrayList<SettingListener>(listeners);
        }
        for (SettingListener listener : toTell) {
            try {
                listener.onSetting(key);
            } catch (RuntimeException e) {
                Log.error("Setting listener failed: " + key, e);
            }
        }
    }

    public synchronized void addListener(SettingListener listener) {
        listeners.add(listener);
    }

    public synchronized Map<String, String> getAll() {
        return new HashMap<String, String>(values);
    }
}
