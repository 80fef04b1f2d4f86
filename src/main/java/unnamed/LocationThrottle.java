package unnamed;

/**
 * Passes location updates on to a target listener no more often than an interval allows: an update
 * with a valid position passes when the interval's milliseconds have passed since the last passed
 * one (by the updates' times) or its distance to that one reaches the interval's meters. The first
 * one always passes. Updates without a valid position are passed on unchanged and do not count.
 */
public class LocationThrottle implements LocationListener {

    /** Mean earth radius in meters. */
    private static final double EARTH_RADIUS = 6371000.0;

    private final LocationListener target;
    private final int millis;
    private final int meters;

    private Coordinate lastPosition;
    private long lastTime;

    public LocationThrottle(LocationListener target, int millis, int meters) {
        this.target = target;
        this.millis = millis;
        this.meters = meters;
    }

    @Override
    public void onLocation(LocationStatus status, LocationUpdate update) {
        if (update == null || !update.isValid() || accept(update)) {
            target.onLocation(status, update);
        }
    }

    /** Decides whether the update passes and remembers it when it does. */
    private synchronized boolean accept(LocationUpdate update) {
        Coordinate position = update.getPosition();
        long time = update.getTime();
        boolean pass = lastPosition == null
                || time - lastTime >= millis
                || time < lastTime
                || distance(lastPosition, position) >= meters;
        if (pass) {
            lastPosition = position;
            lastTime = time;
        }
        return pass;
    }

    /** Great-circle distance in meters between two positions. */
    static double distance(Coordinate a, Coordinate b) {
        double lat1 = Math.toRadians(a.getLat());
        double lat2 = Math.toRadians(b.getLat());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLon() - a.getLon());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    @Override
    public int getPriority() {
        return target.getPriority();
    }

    @Override
    public String toString() {
        return "LocationThrottle[" + millis + " ms, " + meters + " m -> " + target + "]";
    }
}
