package unnamed;

/**
 * An immutable geographic position: latitude and longitude in degrees (WGS84), altitude in meters.
 */
public class Coordinate {
    private final double lat;
    private final double lon;
    private final float altitude;

    public Coordinate(double lat, double lon, float altitude) {
        this.lat = lat;
        this.lon = lon;
        this.altitude = altitude;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getAltitude() {
        return altitude;
    }

    /**
     * True when latitude and longitude are finite, latitude is within [-90, 90] and longitude
     * within [-180, 180]. The altitude is not checked.
     */
    public boolean isValid() {
        return Double.isFinite(lat) && Double.isFinite(lon)
                && lat >= -90.0 && lat <= 90.0 && lon >= -180.0 && lon <= 180.0;
    }

    @Override
    public String toString() {
        return lat + "," + lon + "," + altitude;
    }
}
