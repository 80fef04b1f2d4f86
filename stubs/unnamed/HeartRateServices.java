// Stand-in for the platform's registry of heart-rate receivers; the host (or a test) hands it the
// receivers it has with setServices.
package unnamed;

/** Holds the available heart-rate receivers. */
public class HeartRateServices {
    private static final HeartRateServices INSTANCE = new HeartRateServices();

    private DeviceReceiver[] services = new DeviceReceiver[0];

    public static HeartRateServices getInstance() {
        return INSTANCE;
    }

    /** The available receivers (a copy; empty when none were given). */
    public synchronized DeviceReceiver[] getServices() {
        return services.clone();
    }

    /** Replaces the available receivers. */
    public synchronized void setServices(DeviceReceiver... receivers) {
        services = receivers.clone();
    }
}
