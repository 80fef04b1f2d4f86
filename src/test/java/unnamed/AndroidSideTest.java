package unnamed;

import static android.content.DialogInterface.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowContentResolver.registerProviderInternal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.microedition.location.LocationService;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(MidletTestRunner.class)
@Config(shadows = GpsStatusShadow.class)
public class AndroidSideTest {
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

    /** Answers every query with rows ("a,b" columns, "1,2" rows); without them it fails. */
    public static class Rows extends ContentProvider {
        MatrixCursor rows;

        Rows(String columns, String... rows) {
            this.rows = columns == null ? null : new MatrixCursor(columns.split(","));
            for (String r : rows) {
                this.rows.addRow(r.split(","));
            }
        }

        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return Objects.requireNonNull(rows); }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    public static class Denied extends Activity {
        @Override public int checkCallingOrSelfUriPermission(Uri uri, int modeFlags) { return -1; }
    }

    GpsStatusShadow gps;
    ShadowSensorManager sensors;
    Fixes f = new Fixes();

    @Before
    public void setUp() {
        MIDlet.a = Robolectric.buildActivity(Activity.class).setup().get();
        gps = Shadow.extract(MIDlet.a.getSystemService("location"));
        gps.setProviderEnabled(NETWORK_PROVIDER, true);
        sensors = shadowOf((SensorManager) MIDlet.a.getSystemService("sensor"));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        new OrientationState(0, false, 0, 0); // no orientation data yet
    }

    static LocationProvider provider(boolean cost) {
        LocationCriteria c = new LocationCriteria();
        c.setCostAllowed(cost);
        return LocationProvider.create(c);
    }

    static Location at(String provider, long ageMs, int sats) {
        Location l = new Location(provider);
        l.setTime(System.currentTimeMillis() - ageMs);
        l.setExtras(sats < 0 ? null : sats(sats));
        return l;
    }

    static Bundle sats(int n) {
        Bundle b = new Bundle();
        b.putInt("satellites", n);
        return b;
    }

    void sensor(int type, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setValues(values).build());
    }

    static String error(ThrowingRunnable r) {
        return assertThrows(IllegalArgumentException.class, r).getMessage();
    }

    static String entry(ContactList l, int i) {
        return l.get(i).getFieldForType(106, 0) + "=" + l.get(i).getFieldForType(115, 0);
    }

    @Test
    public void gpsConfigureRegistersThroughQueueAndNullStops() {
        LocationProvider p = provider(true);
        p.configure(f, 2, 0, 0);
        assertTrue(gps.getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1000, gps.getLocationRequests(GPS_PROVIDER).get(0).getIntervalMillis());
        assertEquals(List.of(f.proxyListener), gps.getLocationUpdateListeners(NETWORK_PROVIDER));
        assertEquals(List.of(p), gps.listeners);
        assertTrue(p.setCompassEnabled(true) && p.setBarometerEnabled(true));
        sensor(Sensor.TYPE_ORIENTATION, 90, 1, 2);
        assertTrue(OrientationState.getInstance().getAzimuth() == 90 && f.last() == null);

        p.configure(null, 2, 0, 0);
        provider(false).configure(new Fixes(), 1, 0, 0); // no network updates without cost
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, gps.getLocationRequests(GPS_PROVIDER).get(0).getIntervalMillis());
        assertFalse(gps.getLocationUpdateListeners(GPS_PROVIDER).contains(f) || gps.listeners.contains(p));
        assertTrue(gps.getLocationUpdateListeners(NETWORK_PROVIDER).isEmpty());
        assertFalse(OrientationState.isActive || p.hasBarometer || sensors.hasListener(p));
    }

    @Test
    public void fixStateRules() {
        LocationProvider p = provider(true);
        p.configure(f, 2, 0, 0);
        f.onLocationChanged(at(GPS_PROVIDER, 0, 5));
        assertTrue(f.state == 1 && f.last().isFixed());
        f.onLocationChanged(at(NETWORK_PROVIDER, 0, -1)); // ignored while fixed
        assertEquals(1, f.got.size());
        f.onStatusChanged(GPS_PROVIDER, 2, sats(0)); // all satellites lost
        assertTrue(f.state == 2 && f.last() == null);
        p.setBarometerEnabled(true);
        sensor(Sensor.TYPE_PRESSURE, 900);
        assertEquals(988, p.altitude, 2);
        f.onLocationChanged(at(NETWORK_PROVIDER, 0, 0));
        assertTrue(f.state == 4 && f.last().getFlags() == 131072 && f.last().getAltitude() == p.altitude);
        gps.setLastKnownLocation(GPS_PROVIDER, at(GPS_PROVIDER, 1000, -1));
        f.onStatusChanged(GPS_PROVIDER, 2, sats(1)); // one satellite restores the fix
        assertTrue(f.state == 1 && f.last().isFixed());

        f.handleExtras(new Bundle()); // no count: the provider counts from GpsStatus
        GnssStatus.Builder b = new GnssStatus.Builder();
        for (int i = 1; i <= 3; i++) {
            b.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, i > 1, false, 0, false, 0);
        }
        gps.status = GpsStatus.create(b.build(), 0);
        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
        assertTrue(f.state == 2 && f.last() == null);
        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        assertTrue(p.satelliteCount == 2 && f.state == 1);
        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
        assertEquals(3, f.state);
        p.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
        assertTrue(f.state == 1 && f.last().isFixed());
        f.onStatusChanged(GPS_PROVIDER, 0, null);
        assertTrue(f.state == 3 && p.lastFix == null);
    }

    @Test
    public void lastGpsFixAtMost20sOldElseNetwork() {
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

    @Test
    public void contactsFromProviderOldTableAndBundle() {
        registerProviderInternal("com.android.contacts", new Rows("data1,display_name,mimetype", "+49 1,Ann,p", "2,Ann,p"));
        assertEquals("Ann=2", entry(new ContactList(), 1));
        registerProviderInternal("com.android.contacts", new Rows(null));
        registerProviderInternal("contacts", new Rows("name,number", "Bob,7"));
        assertEquals("Bob=7", entry(new ContactList(), 0));
        Bundle b = new Bundle();
        b.putCharSequenceArrayList("contacts", new ArrayList<>(List.of("Cy", "8", "Di", "9")));
        ContactList list = new ContactList(b);
        assertEquals("Di=9", entry(list, 1));
        assertTrue(list.isSupportedField(105) && list.isSupportedField(115) && !list.isSupportedField(107));
    }

    @Test
    public void intentsGiveFilePaths() throws Exception {
        Uri doc = Uri.parse("content://docs/1"), other = Uri.parse("content://docs/2");
        Rows docs = new Rows("_display_name", "in/a:b.gpx");
        registerProviderInternal("docs", docs);
        var resolver = shadowOf(MIDlet.a.getContentResolver());
        resolver.registerInputStream(doc, new ByteArrayInputStream("trk".getBytes()));
        resolver.registerInputStream(other, new ByteArrayInputStream("x".getBytes()));
        String cache = MIDlet.a.getCacheDir().getPath();
        Intent view = new Intent(Intent.ACTION_VIEW, doc);
        String path = IntentFileResolver.convertIntentToFile(view);
        assertEquals(cache + "/a_b.gpx", path);
        assertEquals("trk", Files.readString(Path.of(path)));
        assertNull(IntentFileResolver.convertIntentToFile(view)); // data used up
        docs.rows = new Rows("size", "1").rows;
        path = IntentFileResolver.convertIntentToFile(new Intent(Intent.ACTION_VIEW, other));
        assertTrue(path.startsWith(cache) && path.endsWith(".txt"));
        assertEquals("x", Files.readString(Path.of(path)));

        assertEquals("file:///sd/My Track.gpx", IntentFileResolver.convertIntentToFile(
                new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sd/My%20Track.gpx"))));
        assertNull(IntentFileResolver.convertIntentToFile(new Intent(Intent.ACTION_SEND, doc)));
        MIDlet.a = Robolectric.buildActivity(Denied.class).setup().get();
        assertNull(IntentFileResolver.convertIntentToFile(new Intent(Intent.ACTION_VIEW, doc)));
        assertEquals(Texts.permissionDeniedMessage, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void criteriaAccuracyIsOneValueForBothGetters() {
        LocationCriteria c = new LocationCriteria();
        c.setHorizontalAccuracy(Criteria.ACCURACY_FINE);
        assertEquals(Criteria.ACCURACY_FINE, c.getVerticalAccuracy());
        c.setVerticalAccuracy(Criteria.ACCURACY_COARSE);
        assertEquals(Criteria.ACCURACY_COARSE, c.getHorizontalAccuracy());
        c.setVerticalAccuracy(Criteria.NO_REQUIREMENT);
        assertNotNull(LocationProvider.create(c));
    }

    @Test
    public void addressHolderAndTelephony() {
        AddressHolder h = new AddressHolder();
        h.address = "sms://+491701234:5000";
        h.usePort = true;
        AddressHolder copy = new AddressHolder(h.toBundle());
        assertTrue(copy.usePort && copy.getNumber().equals("+491701234"));
        copy.address = "sms://+436641234567";
        assertEquals("+436641234567", copy.getNumber());
        shadowOf(MIDlet.a.getPackageManager()).setSystemFeature("android.hardware.telephony", false);
        assertFalse(TelephonyCheck.hasTelephony());
        MIDlet.a = null;
        assertTrue(TelephonyCheck.hasTelephony());
    }

    @Test
    public void dialogButtonsSendCommands() {
        Screen screen = new Screen("Q");
        UiCommand ok = new UiCommand("OK", 4, 1);
        List<String> got = new ArrayList<>();
        DialogScreen[] d = new DialogScreen[1];
        d[0] = new DialogScreen(screen, "T", "Text", (c, s) -> got.add(c + "/" + d[0].exitSelected + "/" + (s == screen)),
                ok, new UiCommand("No", 3, 1), new UiCommand("Exit", 7, 1));
        for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            AlertDialog shown = d[0].show();
            assertEquals("Text", shadowOf(shown).getMessage());
            shown.getButton(which).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("OK/false/true", "No/false/true", "Exit/true/true"), got);
        AlertDialog one = new DialogScreen(screen, "T", "M", (c, s) -> { }, ok).show();
        assertEquals("OK", one.getButton(BUTTON_POSITIVE).getText());
        assertFalse(one.getButton(BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void coordinatesCheckRangesAndMeasure() {
        assertEquals("Latitude out of range [-90.0, 90]: 91.0", error(() -> new GeoCoordinate(91, 0, 0)));
        assertEquals("Longtitude out of range [-180.0, 180): 180.0", error(() -> new GeoCoordinate(0, 180, 0)));
        assertEquals("Longitude out of range [-180.0, 180): NaN", error(() -> new GeoCoordinate(0, Float.NaN, 0)));
        GeoCoordinate a = new GeoCoordinate(50, -180, 0);
        assertEquals(111_200, a.distanceTo(new GeoCoordinate(51, -180, 0)), 300);
        assertEquals(0, a.bearingTo(new GeoCoordinate(51, -180, 0)), 0.01);
        assertEquals(90, a.bearingTo(new GeoCoordinate(50, -179.9f, 0)), 0.1);
        assertEquals(180, a.bearingTo(new GeoCoordinate(49, -180, 0)), 0.01);
        Location l = at(GPS_PROVIDER, 0, -1);
        l.setLatitude(48.5);
        l.setAccuracy(7);
        GeoCoordinateWithAccuracy g = new ExtendedLocation(l, true).toGeoCoordinate();
        assertTrue(g.getLatitude() == 48.5f && g.getHorizontalAccuracy() == 7 && g.getVerticalAccuracy() == 7);
        assertEquals("Vertical accuracy has to be larger than 0, it was set to: -1.0", error(() -> g.setVerticalAccuracy(-1)));
    }

    @Test
    public void drawableStateAndBinder() {
        BaseDrawable d = new BaseDrawable() {
            @Override public void draw(Canvas canvas) { }
        };
        assertSame(d, d.getConstantState().newDrawable());
        assertEquals(0, d.getConstantState().getChangingConfigurations());
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        assertSame(service, ((LocationBinder) service.onBind(new Intent())).service);
        assertEquals(20, AngleUtils.difference(350, 10));
    }
}
