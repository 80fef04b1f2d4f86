// Stand-in for the host app's image store: knows which images the app ships and hands out icons
// for them; unknown names give null.
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Images {
    private static final Set<String> AVAILABLE = new HashSet<String>(Arrays.asList(
            "wp.png", "history.png", "load.png", "reload.png", "trust.png", "info_track.png",
            "heartrate.png", "settings.png", "sym/Flagge.png", "sym/Zelt.png"));

    public static Icon get(String name) {
        return AVAILABLE.contains(name) ? new Icon(name) : null;
    }

    public static Icon load(String name) {
        return get(name);
    }

    /** The icon of a waypoint symbol, or null when the app has no image for it. */
    public static Icon getSymbol(String name, boolean large, boolean framed, boolean highlighted) {
        return get("sym/" + name + ".png");
    }
}
