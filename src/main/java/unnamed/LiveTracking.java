/*
 * Sends the current position to a configured address while the live track setting is on. init
 * defines five settings, registers this object as a setting listener, and applies the stored
 * on/off value. When tracking is on, a LocationThrottle built around this object is added to the
 * host's location service. A qualifying location builds a LiveMessage, and run is scheduled to
 * send the newest one. The message and the settings copies are read and written under this
 * object's lock.
 */
package unnamed;

public class LiveTracking implements SettingListener, Runnable, LocationListener {

    private static PluginHost host;
    private static LiveTracking instance;
    /**
     * These four fields are copied from the settings when live track is applied; onLocation reads
     * them to decide whether to send and where.
     */
    private boolean active;
    private String liveName;
    private String liveAddress;
    private LiveMessage message;
    /**
     * Created on first use by getThrottle, using the interval settings read at that moment.
     */
    private LocationThrottle throttle = null;

    public static String getTitle() {
        return "LiveTracking";
    }

    public static void init(PluginHost pluginHost) {
        host = pluginHost;
        instance = new LiveTracking();
        Settings settings = Settings.getInstance();
        settings.define("live track", "false", new SettingInfo(128, 2, 10, "live track", "Live Tracking"));
        settings.define("live name", "", new SettingInfo(128, 0, 10, "live name", "Name"));
        settings.define("live address", "", new SettingInfo(128, 0, 10, "live address", "Adresse"));
        settings.define("live intervall seconds", "30", new SettingInfo(128, 1, 10, "live intervall seconds", "Intervall Sekunden"));
        settings.define("live intervall meters", "100", new SettingInfo(128, 1, 10, "live intervall meters", "Intervall Meter"));
        settings.addListener(instance);
        // Runs the same path as a setting change, so the stored value is applied during init.
        instance.onSetting("live track");
    }

    public static void shutdown(PluginHost pluginHost) {
        host = null;
        instance = null;
    }

    @Override
    public synchronized void onSetting(String key) {
        // Only the live track key is handled. Name and address are reread only here, so changing
        // them takes effect the next time live track is applied.
        if (key.equals("live track")) {
            this.active = "true".equals(Settings.getInstance().get(key));
            this.liveName = Settings.getInstance().get("live name");
            this.liveAddress = Settings.getInstance().get("live address");

            LocationService locationService = host.getLocationService();
            if (locationService != null) {
                if (this.active) {
                    // Later calls reuse the first throttle, so interval settings changed after
                    // that do not affect it.
                    this.getThrottle();
                    locationService.addListener(throttle);
                } else {
                    locationService.removeListener(throttle);
                }
            }
        }
    }

    @Override
    public void onLocation(LocationStatus status, LocationUpdate update) {
        // A message is built only when the status state is 1, the update and its position are
        // valid, tracking is on and the address is non-empty.
        if (status != null && status.getState() == 1) {

            if (update != null && update.isValid()) {
                Coordinate position = update.getPosition();
                if (position.isValid() && this.active && (this.liveAddress != null) && (this.liveAddress.length() > 0)) {
                    // run reads message under the same lock, so it sees either the old or the new
                    // message.
                    synchronized (this) {
                        this.message = new LiveMessage(2, null, this.liveAddress, this.liveName, position);
                    }
                    // This only schedules; run sends whatever message is newest when it runs.
                    TaskQueue.schedule(this, 3457);
                }
            }
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // message stays null until the first qualifying location arrives.
                if (this.message != null) {
                    this.message.send();
                }
            }
        } catch (Exception ex) {
            Log.error("Live tracking error", ex);
        }
    }

    public LocationListener getThrottle() {
        if (this.throttle == null) {
            // Seconds become milliseconds: the default 30 gives 30000.
            final int intervalMillis = Settings.getInstance().getInt("live intervall seconds") * 1000;
            final int intervalMeters = Settings.getInstance().getInt("live intervall meters");
            this.throttle = new LocationThrottle(this, intervalMillis, intervalMeters);
        }
        return this.throttle;
    }

    @Override
    public String toString() {
        return "Live Tracking";
    }

    @Override
    public boolean equals(Object other) {
        // Two objects are equal when their toString values match, so any object whose text is
        // "Live Tracking" counts as equal.
        return other != null ? toString().equals(other.toString()) : false;
    }
}
