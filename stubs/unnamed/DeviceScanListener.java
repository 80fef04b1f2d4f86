// Stand-in for the platform's device-scan callback, called by a DeviceReceiver while it scans.
package unnamed;

/** Receives the state of a scan and the devices it finds. */
public interface DeviceScanListener {
    /** The receiver started (running) or stopped, with a short text for the user. */
    void onStatus(boolean running, String message);

    /** A device was found ({@code finished} false), or the scan ended (device null, finished true). */
    void onDevice(Device device, boolean finished);
}
