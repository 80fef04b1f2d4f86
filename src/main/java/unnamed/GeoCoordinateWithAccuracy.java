/*
 * Extends a coordinate with horizontal and vertical accuracy values that the setters keep
 * non-negative; both start at 0. The base class range-checks latitude and longitude before either
 * accuracy is set.
 */
package unnamed;

public class GeoCoordinateWithAccuracy extends GeoCoordinate {
    private float verticalAccuracy;
    private float horizontalAccuracy;

    public GeoCoordinateWithAccuracy(float latitude, float longitude, float altitude, float horizontalAccuracy, float verticalAccuracy) {
        super(latitude, longitude, altitude);
        // A negative horizontal accuracy is ignored here, leaving the field at 0, where the setter
        // would throw.
        if (horizontalAccuracy >= 0) {
            setHorizontalAccuracy(horizontalAccuracy);
        }
        if (horizontalAccuracy >= 0) {
            setVerticalAccuracy(verticalAccuracy);
        }
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    /// Sets the horizontal accuracy field.
    /// @param horizontalAccuracy a decimal value
    public void setHorizontalAccuracy(float horizontalAccuracy) {
        // Zero is accepted; only negative values throw.
        if (horizontalAccuracy < 0) { 
            throw new IllegalArgumentException("Horizontal accuracy has to be larger than 0, it was set to: " + horizontalAccuracy);
        }
        this.horizontalAccuracy = horizontalAccuracy;
    }

    /// Sets the vertical accuracy field.
    /// @param verticalAccuracy a decimal value
    public void setVerticalAccuracy(float verticalAccuracy) {
        if (verticalAccuracy < 0) { 
            throw new IllegalArgumentException("Vertical accuracy has to be larger than 0, it was set to: " + verticalAccuracy);
        }
        this.verticalAccuracy = verticalAccuracy;
    }
}
