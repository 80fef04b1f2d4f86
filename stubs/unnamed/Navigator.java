// Stand-in for the host app's navigator: keeps the destination it was asked to go to.
package unnamed;

public class Navigator {
    private Coordinate destination;
    private RouteMode mode;

    public synchronized void navigateTo(Coordinate destination, RouteMode mode) {
        this.destination = destination;
        this.mode = mode;
        Log.info("Navigation to " + destination + " (" + mode + ")");
    }

    public synchronized Coordinate getDestination() {
        return destination;
    }

    public synchronized RouteMode getMode() {
        return mode;
    }
}
