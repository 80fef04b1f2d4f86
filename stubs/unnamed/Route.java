// Stand-in for the host app's route: its length, shown in km.
package unnamed;

public class Route {
    private final double lengthMeters;

    public Route(double lengthMeters) {
        this.lengthMeters = lengthMeters;
    }

    /** The length in km with the given number of decimals. */
    public String format(int decimals) {
        return String.format(java.util.Locale.GERMANY, "%." + decimals + "f km", lengthMeters / 1000);
    }
}
