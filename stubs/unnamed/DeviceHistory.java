// Stand-in for the platform's memory of the device last chosen for each receiver.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Remembers, per receiver name, the device the user chose last. */
public class DeviceHistory {
    private static final DeviceHistory INSTANCE = new DeviceHistory();

    private final Map<String, Device> chosen = new HashMap<String, Device>();

    public static DeviceHistory getInstance() {
        return INSTANCE;
    }

    public synchronized void remember(DeviceReceiver receiver, Device device) {
        chosen.put(receiver.getName(), device);
    }

    /** The device last remembered for {@code receiver}, or null. */
    public synchronized Device get(DeviceReceiver receiver) {
        return chosen.get(receiver.getName());
    }
}
