// Stand-in for the host app's list of paid features.
package unnamed;

public class Features {
    public static final Feature PREMIUM = new Feature("premium");
    public static final Feature SEARCH = new Feature("search");
}
