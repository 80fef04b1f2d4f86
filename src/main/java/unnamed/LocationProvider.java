/*
 * Wraps the platform LocationManager around a GpsFixListener. configure stores the listener, links
 * it back to this provider and posts a ToggleUpdatesTask to UiThread.queue that registers or
 * removes GPS, network and GpsStatus updates. GpsStatus events and orientation and pressure sensor
 * events feed state and satellite counts into the listener and call its deliverLocation.
 * getLastGpsFix and getLastNetworkFix build ExtendedLocation objects from the platform's last
 * known positions. lastFix, satelliteCount, useGpsStatus, networkUpdatesActive and altitude are
 * shared with GpsFixListener, which reads and updates them from its callbacks.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;

import javax.microedition.midlet.MIDlet;

public class LocationProvider implements SensorEventListener, GpsStatus.Listener, ProviderControl {

    LocationManager locationManager;
    LocationCriteria criteria;
    GpsFixListener listener;
    String providerName;
    Thread worker;

    @Override
    public boolean isProviderEnabled() {
        return locationManager.isProviderEnabled(providerName);
    }

    @Override
    public boolean isExternal() {
        return false;
    }

    /**
     * Defaults to 500 ms until configure sets interval * 500.
     */
    long updateIntervalMs = 500L;

    /**
     * Newest location seen from any source; the getters replace it only with a newer platform fix.
     */
    Location lastFix;
    OrientationState orientation;
    SensorManager sensorManager;
    /**
     * Barometric altitude in meters; a value above 0 overrides the altitude of every fix built
     * here or in GpsFixListener.
     */
    float altitude;
    int satelliteCount;
    int gpsTickCount;
    boolean hasBarometer;
    /**
     * True while satellite counts come from GpsStatus polling rather than location extras;
     * GpsFixListener switches it.
     */
    boolean useGpsStatus;
    boolean networkUpdatesActive;
    int heading;
    GpsStatus gpsStatus;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // listener.state: 1 = available, 2 = temporarily unavailable, 3 = out of service
    @Override
    public void onGpsStatusChanged(int status) {
        if (listener != null) {
            switch (status) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    listener.state = 1;
                    // May deliver null when the last GPS fix is missing or older than 20 seconds.
                    listener.deliverLocation(this, getLastGpsFix());
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    listener.state = 2;
                    listener.deliverLocation(this, null);
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    listener.state = 3;
                    listener.deliverLocation(this, null);
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // Only every third status update is evaluated
                    if ((gpsTickCount % 3) == 0) {
                        if (useGpsStatus) {
                            gpsStatus = locationManager.getGpsStatus(gpsStatus);
                            if (gpsStatus != null) {
                                int used = 0;
                                for (GpsSatellite sat : gpsStatus.getSatellites()) {
                                    if (sat.usedInFix()) {
                                        used++;
                                    }
                                }
                                satelliteCount = used;
                                // A count of 0 does not lower the state here;
                                // GpsFixListener.handleExtras does that.
                                if (satelliteCount > 0) {
                                    listener.state = 1;
                                }
                            }
                        } else if (satelliteCount <= 0) {
                            // When extras supply the counts and none are in use, the last network
                            // fix, if any, is delivered instead.
                            ExtendedLocation loc = getLastNetworkFix();
                            if (loc != null) {
                                listener.deliverLocation(this, loc);
                            }
                        }
                    }
                    // Incremented after the check either way, so ticks 0, 3, 6 and so on are
                    // evaluated.
                    gpsTickCount++;
                    break;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values != null) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ORIENTATION:
                    // Sensor azimuth plus MIDlet.i(), wrapped into 0–359; e.g. a sum of 370
                    // becomes 10.
                    int heading = ((int) event.values[0] + MIDlet.i()) % 360;
                    if (listener != null && AngleUtils.difference((int) orientation.azimuth, heading) > 0) {
                        orientation.azimuth = heading;
                        orientation.pitch = event.values[1];
                        orientation.roll = event.values[2];
                        // A heading change is delivered, with null provider and location, only
                        // without a GPS fix or while moving slower than 1 m/s.
                        if (listener.state != 1
                                || lastFix == null || lastFix.getSpeed() < 1f) {
                            listener.deliverLocation(null, null);
                        }
                    }
                    // heading is stored even when the change is not delivered.
                    this.heading = heading;
                    break;
                case Sensor.TYPE_PRESSURE:
                    // Converts pressure in hPa to meters with the standard-atmosphere formula;
                    // without an enabled barometer altitude stays 0.
                    altitude = hasBarometer ? SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0]) : 0f;
                    break;
            }
        }
    }

    public LocationProvider(LocationCriteria criteria) {
        // Fields are still at their defaults here, so both null checks always pass.
        if (locationManager == null) {
            locationManager = (LocationManager) MIDlet.a().getSystemService(Context.LOCATION_SERVICE);
        }
        this.criteria = (criteria != null) ? criteria : new LocationCriteria();
        if (providerName == null) {
            providerName = LocationManager.GPS_PROVIDER;
        }
        // Shares the one OrientationState instance, creating it if none exists.
        orientation = OrientationState.getInstance();
    }

    public static LocationProvider create(LocationCriteria criteria) {
        return new LocationProvider(criteria);
    }

    public int getState() {
        // Reports out of service (3) when no listener is configured.
        return listener != null ? listener.state : 3;
    }

    @Override
    public boolean isBuiltIn() {
        return true;
    }

    private void scheduleRestart(LocationProvider statusListener, boolean stop) {
        UiThread.queue.post(new ToggleUpdatesTask(this, stop, statusListener));
    }

    public void configure(GpsFixListener listener, int interval, int timeout, int maxAge) {
        // Stops only when null is passed while a listener exists. Null with none registered posts
        // a task that does nothing.
        boolean stop = (listener == null && this.listener != null);
        if (listener != null) {
            this.listener = listener;
            this.listener.provider = this;
        }
        // The product is computed in int, e.g. interval 2 gives 1000 ms; intervals above 4294967
        // overflow before widening.
        updateIntervalMs = interval * 500;
        scheduleRestart(this, stop);
    }

    public void startUpdates() {
        if (worker == null) {
            UiThread.queue.post(new RestartUpdatesTask(this, this));
        }
    }

    @Override
    public boolean setCompassEnabled(boolean start) {
        try {
            if (start) {
                // Registration is tried only while OrientationState.noData is set; an active
                // registration with a sensor manager returns true at once.
                if (OrientationState.noData) {
                    if (OrientationState.isActive && sensorManager != null) {
                        return true;
                    }
                    if (sensorManager == null) {
                        sensorManager = (SensorManager) MIDlet.a().getSystemService(Context.SENSOR_SERVICE);
                    }
                    // listener must be set; a null listener throws here and the catch returns the
                    // current isActive.
                    if (sensorManager != null && listener.provider != null) {
                        OrientationState.isActive = sensorManager.registerListener(listener.provider,
                                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
                    }
                }
            } else {
                if (sensorManager != null && listener.provider != null) {
                    sensorManager.unregisterListener(listener.provider, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
                }
                OrientationState.isActive = false;
            }
        } catch (Exception e) {
        }
        return OrientationState.isActive;
    }

    @Override
    public boolean setBarometerEnabled(boolean start) {
        try {
            // Reset first, so stopping or a failed registration both report false.
            hasBarometer = false;
            if (start) {
                if (sensorManager == null) {
                    sensorManager = (SensorManager) MIDlet.a().getSystemService(Context.SENSOR_SERVICE);
                }
                if (sensorManager != null && listener.provider != null) {
                    hasBarometer = sensorManager.registerListener(listener.provider,
                            sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL);
                }
            } else {
                if (sensorManager != null && listener.provider != null) {
                    sensorManager.unregisterListener(listener.provider, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE));
                }
                // Zero altitude stops barometric altitude from overriding fixes.
                altitude = 0;
            }
        } catch (Exception e) {
        }
        return hasBarometer;
    }

    public ExtendedLocation getLastGpsFix() {
        // Returns null when the platform has no last GPS location, even if a network location
        // exists.
        Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        ExtendedLocation fix = null;
        if (loc != null) {
            // lastFix keeps the newer of the stored and platform fixes, so the result may come
            // from a newer network location.
            if (lastFix == null || (loc.getTime() > lastFix.getTime())) {
                lastFix = loc;
            }
            // Marked fixed only when the listener state is 1.
            fix = new ExtendedLocation(lastFix, getState() == 1);
            if (altitude > 0) {
                fix.setAltitude(altitude);
            }
            // Without a fix and with network updates running, the network fix replaces it and may
            // be null.
            if (!fix.isFixed()) {
                if (networkUpdatesActive) {
                    fix = getLastNetworkFix();
                }
            }
            // Fixes older than 20 seconds are discarded
            if (fix != null) {
                long timeout = 20000;
                long timeAgo = System.currentTimeMillis() - fix.getTime();
                // E.g. a fix taken 25 000 ms ago exceeds 20 000 and is dropped.
                if (timeout < timeAgo) {
                    fix = null;
                }
            }
        }
        return fix;
    }

    public ExtendedLocation getLastNetworkFix() {
        ExtendedLocation fix = null;
        // Requires cost to be allowed in the criteria and an enabled network provider; otherwise
        // null.
        if (criteria.costAllowed()) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (loc != null) {
                    if (lastFix == null || (loc.getTime() > lastFix.getTime())) {
                        lastFix = loc;
                    }
                    // Network fixes are always marked fixed and get no age check.
                    fix = new ExtendedLocation(lastFix, true);
                    if (altitude > 0) {
                        fix.setAltitude(altitude);
                    }
                    fix.setFlags(131072);
                }
            }
        }
        return fix;
    }

}
