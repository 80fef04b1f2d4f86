package unnamed;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsStatusShadow.class)
public class LocationProviderTest {
    static class Fixes extends GpsFixListener {
        final List<ExtendedLocation> got = new ArrayList<>();

        @Override
        public void deliverLocation(LocationProvider p, ExtendedLocation loc) {
            got.add(loc);
        }

        ExtendedLocation last() {
            return got.get(got.size() - 1);
        }
    }

    LocationManager lm;
    GpsStatusShadow gps;
    ShadowSensorManager sensors;
    Sensor pressure;

    @Before
    public void setUp() {
        MIDlet.a = Robolectric.buildActivity(Activity.class).setup().get();
        lm = (LocationManager) MIDlet.a.getSystemService(Context.LOCATION_SERVICE);
        gps = Shadow.extract(lm);
        gps.setProviderEnabled(NETWORK_PROVIDER, true);
        sensors = shadowOf((SensorManager) MIDlet.a.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        sensors.addSensor(pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        new OrientationState(0, false, 0, 0); // no orientation data yet
    }

    static LocationProvider provider(boolean cost) {
        LocationCriteria c = new LocationCriteria();
        c.setCostAllowed(cost);
        return LocationProvider.create(c);
    }

    static Location at(String provider, long ageMs, int sats) {
        Location l = new Location(provider);
        l.setLatitude(50);
        l.setTime(System.currentTimeMillis() - ageMs);
        if (sats >= 0) {
            l.setExtras(sats(sats));
        }
        return l;
    }

    static Bundle sats(int n) {
        Bundle b = new Bundle();
        b.putInt("satellites", n);
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configureRegistersThroughQueueAndNullStops() {
        LocationProvider p = provider(true);
        Fixes f = new Fixes();
        p.configure(f, 2, 0, 0);
        assertTrue(gps.getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
        idle();
        assertEquals(1000, gps.getLocationRequests(GPS_PROVIDER).get(0).getIntervalMillis());
        assertEquals(List.of(f.proxyListener), gps.getLocationUpdateListeners(NETWORK_PROVIDER));
        assertEquals(List.of(p), gps.listeners);
        assertTrue(p.setCompassEnabled(true) && p.setBarometerEnabled(true));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).setValues(new float[] {90, 1, 2}).build());
        assertEquals(90f, OrientationState.getInstance().getAzimuth(), 0);
        assertNull(f.last());

        p.configure(null, 2, 0, 0);
        idle();
        assertTrue(gps.getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
        assertTrue(gps.listeners.isEmpty());
        assertFalse(OrientationState.isActive || p.hasBarometer || sensors.hasListener(p));
        assertEquals(3, p.getState());
        // no network updates without cost allowed
        provider(false).configure(new Fixes(), 1, 0, 0);
        idle();
        assertEquals(500, gps.getLocationRequests(GPS_PROVIDER).get(0).getIntervalMillis());
        assertEquals(1, gps.getLocationUpdateListeners(NETWORK_PROVIDER).size());
    }

    @Test
    public void fixFollowsSatellitesAndNetworkOnlyWithoutGps() {
        LocationProvider p = provider(true);
        Fixes f = new Fixes();
        p.configure(f, 2, 0, 0);
        f.onLocationChanged(at(GPS_PROVIDER, 0, 5));
        assertTrue(f.state == 1 && f.last().isFixed());
        assertEquals("5", f.last().getExtraString("satellites"));
        f.onLocationChanged(at(NETWORK_PROVIDER, 0, -1)); // ignored while fixed
        assertEquals(1, f.got.size());

        f.onStatusChanged(GPS_PROVIDER, 2, sats(0)); // all satellites lost
        assertEquals(2, f.state);
        assertNull(f.last());
        p.setBarometerEnabled(true);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(pressure).setValues(new float[] {900}).build());
        assertEquals(988, p.altitude, 2);
        f.onLocationChanged(at(NETWORK_PROVIDER, 0, -1));
        assertEquals(4, f.state);
        assertEquals(131072, f.last().getFlags());
        assertEquals(p.altitude, f.last().getAltitude(), 0.01);

        gps.setLastKnownLocation(GPS_PROVIDER, at(GPS_PROVIDER, 1000, -1));
        f.onStatusChanged(GPS_PROVIDER, 2, sats(1)); // one satellite restores the fix
        assertEquals(1, f.state);
        assertEquals("1", f.last().getExtraString("satellites"));
    }

    @Test
    public void satellitesFromGpsStatusAndStatusEvents() {
        LocationProvider p = provider(false);
        Fixes f = new Fixes();
        p.configure(f, 2, 0, 0);
        f.handleExtras(new Bundle());
        GnssStatus.Builder b = new GnssStatus.Builder();
        for (int i = 1; i <= 3; i++) {
            b.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, i > 1, false, 0, false, 0);
        }
        gps.status = GpsStatus.create(b.build(), 0);
        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        assertEquals(2, p.satelliteCount);
        assertEquals(1, f.state);

        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
        assertTrue(f.state == 2 && f.last() == null);
        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
        assertEquals(3, f.state);
        gps.setLastKnownLocation(GPS_PROVIDER, at(GPS_PROVIDER, 1000, -1));
        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
        assertTrue(f.state == 1 && f.last().isFixed());
        f.onStatusChanged(GPS_PROVIDER, 1, null);
        assertTrue(f.state == 2 && f.last() == null);
        f.onStatusChanged(GPS_PROVIDER, 0, null);
        assertTrue(f.state == 3 && p.lastFix == null);
    }

    @Test
    public void lastFixIsAtMost20sOldElseNetwork() {
        LocationProvider p = provider(true);
        gps.setLastKnownLocation(GPS_PROVIDER, at(GPS_PROVIDER, 25000, -1));
        assertNull(p.getLastGpsFix());
        gps.setLastKnownLocation(GPS_PROVIDER, at(GPS_PROVIDER, 5000, -1));
        assertFalse(p.getLastGpsFix().isFixed());
        gps.setLastKnownLocation(NETWORK_PROVIDER, at(NETWORK_PROVIDER, 2000, -1));
        p.networkUpdatesActive = true;
        assertEquals(131072, p.getLastGpsFix().getFlags());
        assertNull(provider(false).getLastNetworkFix());
        gps.setProviderEnabled(NETWORK_PROVIDER, false);
        assertNull(p.getLastNetworkFix());
    }
}
