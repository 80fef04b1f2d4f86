// Stand-in for one of the platform's heart-rate receivers (a device service that scans for
// devices): it "finds" exactly the devices it was constructed with.
package unnamed;

/**
 * A receiver with a fixed list of devices. {@link #start} runs the whole scan at once on the
 * caller's thread: onStatus(true, ...), onDevice(d, false) for each device, onDevice(null, true).
 */
public class DeviceReceiver {
    private final String name;
    private final Device[] devices;
    private DeviceScanListener listener;
    private boolean running;
    private Device selected;

    public DeviceReceiver(String name, Device... devices) {
        this.name = name;
        this.devices = devices.clone();
    }

    public String getName() {
        return name;
    }

    /** Scans; {@code param} is the platform's scan option and is not used by this stand-in. */
    public void start(DeviceScanListener scanListener, Object param) {
        synchronized (this) {
            listener = scanListener;
            running = true;
        }
        scanListener.onStatus(true, "scanning " + name);
        for (Device device : devices) {
            scanListener.onDevice(device, false);
        }
        scanListener.onDevice(null, true);
    }

    /** Stops the receiver and tells the listener of the last start, if any. */
    public void stop() {
        DeviceScanListener last;
        synchronized (this) {
            last = listener;
            running = false;
        }
        if (last != null) {
            last.onStatus(false, "stopped " + name);
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Makes {@code device} the one this receiver reads from. */
    public synchronized void select(Device device) {
        selected = device;
        Log.info(name + " reads from " + device);
    }

    public synchronized Device getSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
