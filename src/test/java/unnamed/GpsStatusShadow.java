/*
 * Robolectric shadow for LocationManager that keeps GpsStatus listeners in a plain list and
 * answers getGpsStatus from a field. Both fields are package-visible, so a test can read the
 * registered listeners and set the status to return.
 */
package unnamed;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/** Accepts the GpsStatus calls Robolectric refuses above API 30 (the manifest targets 30). */
@Implements(LocationManager.class)
public class GpsStatusShadow extends ShadowLocationManager {
    final List<GpsStatus.Listener> listeners = new ArrayList<>();
    GpsStatus status;

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener l) {
        return listeners.add(l);
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener l) {
        listeners.remove(l);
    }

    /**
     * Ignores the passed object and returns status, which stays null until a test assigns it.
     */
    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus old) {
        return status;
    }
}
