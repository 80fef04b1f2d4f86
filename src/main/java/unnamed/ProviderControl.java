package unnamed;

/**
 * Controls a location source: whether it is on, where it is, and the sensors that come with it.
 */
public interface ProviderControl {

    /**
     * Whether the system provider behind this source is switched on.
     */
    boolean isProviderEnabled();

    /**
     * Whether the source is an external device (for example a Bluetooth receiver).
     */
    boolean isExternal();

    /**
     * Whether the source is the phone's own receiver.
     */
    boolean isBuiltIn();

    /**
     * Starts or stops the compass; returns whether it is active afterwards.
     */
    boolean setCompassEnabled(boolean start);

    /**
     * Starts or stops the barometer; returns whether it is active afterwards.
     */
    boolean setBarometerEnabled(boolean start);
}
