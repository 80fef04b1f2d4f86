// Stand-in for the host app's waypoint: name, position, symbol index and number.
package unnamed;

public class Waypoint {
    public final String name;
    public final Coordinate position;
    public final int symbol;
    public final int index;
    private boolean visited;

    public Waypoint(String name, Coordinate position, int symbol, int index) {
        this.name = name;
        this.position = position;
        this.symbol = symbol;
        this.index = index;
    }

    public boolean isVisited() {
        return visited;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%.5f, %.5f", position.getLat(), position.getLon());
    }
}
