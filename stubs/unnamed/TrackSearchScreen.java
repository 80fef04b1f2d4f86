// Stand-in for the host app's track search screen: mode 1 searches online, 2 offline, 0 shows the
// last results.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TrackSearchScreen extends FormScreen {
    private static final List<String> RESULTS = new ArrayList<String>();
    public final int mode;

    public TrackSearchScreen(int mode) {
        super("Tracksuche");
        this.mode = mode;
        append(new TextField("Suche", "", 100, 0));
        addCommand(App.BACK);
        setCommandListener((command, screen) -> App.getDisplay().setCurrent(null));
    }

    /** Keeps the results of a search, as the search does when it ends. */
    public static synchronized void setResults(List<String> results) {
        RESULTS.clear();
        RESULTS.addAll(results);
    }

    public static synchronized boolean hasResults() {
        return !RESULTS.isEmpty();
    }

    /** Puts the last results into the track search module's list. */
    public void showResults() {
        ListScreen list = new ListScreen("Suchergebnisse", 3);
        synchronized (TrackSearchScreen.class) {
            for (String result : RESULTS) {
                list.append(result, Images.get("track.png"));
            }
        }
        list.addCommand(App.BACK);
        list.setCommandListener((command, screen) -> App.getDisplay().setCurrent(null));
        if (TrackSearch.instance != null) {
            TrackSearch.instance.menu = list;
        }
    }
}
