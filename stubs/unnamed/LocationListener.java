// Stand-in for the host app's location listener interface (as LiveTracking and LocationThrottle
// use it).
package unnamed;

public interface LocationListener {

    /** Called by the location service with the current status and the newest update. */
    void onLocation(LocationStatus status, LocationUpdate update);

    /** Order among the service's listeners: lower values are called first. */
    int getPriority();
}
