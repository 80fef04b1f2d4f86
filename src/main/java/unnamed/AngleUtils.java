package unnamed;

/**
 * Angle helpers for headings in whole degrees.
 */
public final class AngleUtils {

    private AngleUtils() {
    }

    /**
     * The smallest difference between two angles in degrees, 0 to 180, whichever way round the
     * circle is shorter; for example 350 and 10 differ by 20.
     */
    public static int difference(int a, int b) {
        int d = Math.abs(a - b) % 360;
        return d > 180 ? 360 - d : d;
    }
}
