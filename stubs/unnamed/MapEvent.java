package unnamed;

// Stand-in for the host app's tile event: names one map tile by column, row and zoom level.
public class MapEvent {
    public final int x;
    public final int y;
    public final int zoom;

    public MapEvent(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MapEvent && ((MapEvent) o).x == x && ((MapEvent) o).y == y
                && ((MapEvent) o).zoom == zoom;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + zoom;
    }

    @Override
    public String toString() {
        return "tile " + x + "," + y + "@" + zoom;
    }
}
