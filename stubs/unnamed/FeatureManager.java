// Stand-in for the app store's billing: every feature answers unpaid. A request is only recorded.
// Only a test's own call to grant() makes a feature available; granting starts its plugins.
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeatureManager {
    private static final FeatureManager INSTANCE = new FeatureManager();
    private final Set<Feature> granted = new HashSet<Feature>();
    private final List<Feature> requested = new ArrayList<Feature>();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAvailable(Feature feature) {
        return granted.contains(feature);
    }

    /** Asks the store to buy the feature; billing is not to be had here, so it stays unpaid. */
    public synchronized void request(Feature feature) {
        requested.add(feature);
        Log.info("purchase of " + feature + " requested: not available");
    }

    public synchronized List<Feature> getRequested() {
        return new ArrayList<Feature>(requested);
    }

    /** For tests only. */
    public void grant(Feature feature) {
        synchronized (this) {
            granted.add(feature);
        }
        for (Plugin plugin : feature.getPlugins()) {
            plugin.requestInit();
        }
    }

    /** For tests only. */
    public synchronized void revoke(Feature feature) {
        granted.remove(feature);
    }
}
