// Stand-in for the host app's device profile: which optional device features the phone has.
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DeviceProfile {
    private static final DeviceProfile CURRENT = new DeviceProfile(50, 9);

    public final int maxResults;
    private final Set<Integer> features = new HashSet<Integer>();

    public DeviceProfile(int maxResults, Integer... features) {
        this.maxResults = maxResults;
        this.features.addAll(Arrays.asList(features));
    }

    public static DeviceProfile current() {
        return CURRENT;
    }

    public static boolean supports(int feature) {
        return CURRENT.features.contains(feature);
    }
}
