// Stand-in for the host app's stored route.
package unnamed;

public class RouteEntry extends HistoryEntry<Route> {
    public RouteEntry(String name, Route route) {
        super(name, route);
    }
}
