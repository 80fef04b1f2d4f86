// Stand-in for the host app's stored waypoint.
package unnamed;

public class WaypointEntry extends HistoryEntry<Waypoint> {
    public WaypointEntry(Waypoint waypoint) {
        super(waypoint.name, waypoint);
    }
}
