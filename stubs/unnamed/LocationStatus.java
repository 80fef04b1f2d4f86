// Stand-in for the host app's location status (state 1: positions are coming in).
package unnamed;

public class LocationStatus {

    /** The state in which the receiver delivers positions. */
    public static final int STATE_AVAILABLE = 1;

    private final int state;

    public LocationStatus(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "LocationStatus[" + state + "]";
    }
}
