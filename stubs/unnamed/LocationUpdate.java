// Stand-in for the host app's location update: a position with the time it was taken.
package unnamed;

public class LocationUpdate {

    private final Coordinate position;
    private final long time;

    /**
     * @param position the position, may be null
     * @param time     when it was taken, milliseconds since 1970
     */
    public LocationUpdate(Coordinate position, long time) {
        this.position = position;
        this.time = time;
    }

    /** Whether the update carries a valid position. */
    public boolean isValid() {
        return position != null && position.isValid();
    }

    public Coordinate getPosition() {
        return position;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "LocationUpdate[" + position + " @" + time + "]";
    }
}
