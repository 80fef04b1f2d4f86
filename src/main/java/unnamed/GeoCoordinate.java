/*
 * Stores a latitude, longitude and height as floats, validating latitude and longitude on every
 * set, and computes distance and initial bearing to another coordinate. Distance goes through the
 * platform's Location.distanceBetween. Bearing uses an in-class iteration on the ellipsoid that
 * works in radians and converts the result back to degrees.
 */
package unnamed;

public class GeoCoordinate {
    private float latitude;
    private float longitude;
    private float height;

    /**
     * One static buffer shared by every instance; distanceBetween writes the distance into its
     * first slot.
     */
    private static float[] distanceResult = new float[1]; // Used for distance calculations

    public GeoCoordinate(float latitude, float longitude, float altitude) {
        // Going through the setters makes the constructor throw on out-of-range values; height has
        // no check.
        setLatitude(latitude);
        setLongitude(longitude);
        this.height = altitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        this.height = value;
    }

    public void setLatitude(float value) {
        // NaN fails both comparisons in checkRange and is caught by its separate NaN test.
        RangeChecks.checkRange(value, -90.0f, 90.0f, "Latitude out of range [-90.0, 90]: ");
        this.latitude = value;
    }

    public void setLongitude(float value) {
        RangeChecks.checkRange(value, -180.0f, 180.0f, "Longitude out of range [-180.0, 180): ");

        // checkRange lets 180 through, so this test makes the range half-open: -180 is accepted
        // and 180 throws.
        if (value == 180.0f) {
            throw new IllegalArgumentException("Longtitude out of range [-180.0, 180): " + value);
        }
        this.longitude = value;
    }

    public float distanceTo(GeoCoordinate other) {
        // Calls the static method inherited from Location; the result is in meters.
        ExtendedLocation.distanceBetween(latitude, longitude,
                                         other.latitude, other.longitude,
                                         distanceResult);
        return distanceResult[0];
    }

    public float bearingTo(GeoCoordinate other) {
        return vincentyBearingTo(other);
    }

    /**
     * Calculates bearing between this coordinate and other using Vincenty's algorithm.
     * Returns a value between 0 and 360.
     */
    public float vincentyBearingTo(GeoCoordinate other) {
        final double f = 0.0033528106647474805; // flattening of the ellipsoid
        final double deg2rad = 0.01745329252; // '1' degree in radians
        double lat1 = getLatitude(), lon1 = getLongitude();
        double lat2 = other.getLatitude(), lon2 = other.getLongitude();

        double lon1Rad = deg2rad * lon1;
        double lat1Rad = deg2rad * lat1;
        double lon2Rad = lon2 * deg2rad;
        double lat2Rad = lat2 * deg2rad;
        // reduced latitudes: tan(U) = (1 - f) * tan(lat)
        double tanU1 = 0.9966471893352525 * Math.sin(lat1Rad) / Math.cos(lat1Rad);
        double tanU2 = 0.9966471893352525 * Math.sin(lat2Rad) / Math.cos(lat2Rad);
        // Cos and sin of the reduced latitude are derived from its tangent, since cos = 1/sqrt(1 +
        // tan²) and sin = cos·tan.
        double cosU1 = 1.0 / Math.sqrt(1.0 + tanU1 * tanU1);
        double sinU1 = cosU1 * tanU1;
        double cosU2 = 1.0 / Math.sqrt(1.0 + tanU2 * tanU2);
        double cosU1cosU2 = cosU1 * cosU2;
        double cosU1sinU2 = cosU1cosU2 * tanU2;
        double sinU1sinU2 = cosU1sinU2 * tanU1;

        // Starts lambda from the plain longitude difference, its value on a sphere.
        double lambda = lon2Rad - lon1Rad;
        while (true) {
            double sinLambda = Math.sin(lambda);
            double cosLambda = Math.cos(lambda);
            double y = cosU2 * sinLambda;
            double x = cosU1sinU2 - sinU1 * cosU2 * cosLambda;
            double sinSigma = Math.sqrt(y * y + x * x);
            double cosSigma = cosLambda * cosU1cosU2 + sinU1sinU2;
            double sigma = Math.atan2(sinSigma, cosSigma); // Angular distance P1 P2 on the sphere
            double sinAlpha = sinLambda * cosU1cosU2 / sinSigma; // alpha is the azimuth of the geodesic at the equator
            double cosSqAlpha = 1.0 + -sinAlpha * sinAlpha;
            double cos2SigmaM = sinU1sinU2 + sinU1sinU2;
            if (cosSqAlpha > 0.0) {
                cos2SigmaM = -cos2SigmaM / cosSqAlpha + cosSigma;
            }
            double C = cosSqAlpha * ((-3.0 * cosSqAlpha + 4.0) * f + 4.0) * f / 16.0;
            double lambdaNext = ((cos2SigmaM + cosSigma * (cos2SigmaM * cos2SigmaM * 2.0 - 1.0) * C) * sinSigma * C + sigma)
                    * sinAlpha * (1.0 - C) * f + lon2Rad - lon1Rad;

            double epsilon = -12.5; // precision
            if (!(Math.abs(lambda - lambdaNext) <= epsilon)) {
                // The azimuth is atan2 of y and x converted to degrees; negatives are shifted,
                // e.g. -90 becomes 270, so results lie in [0, 360).
                double fwdAz = Math.atan2(y, x) / deg2rad;
                if (fwdAz < 0.0) {
                    fwdAz += 360.0;
                }
                // At a pole every direction leads one way, so the computed angle is replaced:
                // south (180) from the north pole, north (0) from the south pole.
                if (lat1 == 90.0) {
                    fwdAz = 180.0;
                } else if (lat1 == -90.0) {
                    fwdAz = 0.0;
                }
                return (float) fwdAz;
            }
            lambda = lambdaNext;
        }
    }
}
