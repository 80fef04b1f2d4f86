package unnamed;

/**
 * Converts the coordinates read from an overlay file into WGS84 longitude and latitude. This base
 * class is the identity; projections override transform.
 */
public class CoordinateTransform {
    /**
     * Leaves coordinates unchanged.
     */
    public static final CoordinateTransform DEFAULT = new CoordinateTransform();

    /**
     * Returns a new array {lon, lat}.
     */
    public double[] transform(double lon, double lat) {
        return new double[] { lon, lat };
    }
}
