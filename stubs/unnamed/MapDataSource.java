package unnamed;

// Stand-in for the host app's map projection: a plain linear lon/lat to pixel mapping with a
// scale (meters per pixel, one degree taken as 111,320 m in both directions) and an origin (the
// coordinate at pixel 0,0; x grows east, y grows south). Immutable: a new view is a new object.
public class MapDataSource {
    public static final double METERS_PER_DEGREE = 111320.0;

    private final double scale;
    private final double originLon;
    private final double originLat;
    private final double pixelsPerDegree;

    public MapDataSource(double scale, double originLon, double originLat) {
        this.scale = scale;
        this.originLon = originLon;
        this.originLat = originLat;
        this.pixelsPerDegree = METERS_PER_DEGREE / scale;
    }

    /** Meters per pixel. */
    public double getScale() {
        return scale;
    }

    /**
     * Writes the pixel position of the coordinate into screen[0] (x) and screen[1] (y), rounded,
     * and returns screen.
     */
    public int[] fillPixels(Coordinate c, int[] screen) {
        screen[0] = (int) Math.round((c.getLon() - originLon) * pixelsPerDegree);
        screen[1] = (int) Math.round((originLat - c.getLat()) * pixelsPerDegree);
        return screen;
    }

    /** The coordinate at pixel x, y. */
    public Coordinate getTile(int x, int y) {
        return new Coordinate(originLat - y / pixelsPerDegree, originLon + x / pixelsPerDegree,
                0.0F);
    }
}
