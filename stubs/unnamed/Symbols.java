// Stand-in for the host app's waypoint symbol names: [0] keys, [1] German names.
package unnamed;

public class Symbols {
    public static final String[][] NAMES = {
            {"point", "flag", "tent", "info"},
            {"Punkt", "Flagge", "Zelt", "Info"},
    };
}
