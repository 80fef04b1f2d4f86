// Stand-in for the host app's history store: the routes, waypoints and tracks used lately.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {
    public static final HistoryStore INSTANCE = new HistoryStore();

    private final List<HistoryEntry> entries = new ArrayList<HistoryEntry>();
    /** The entry opened last; opening shows it on the map. */
    HistoryEntry opened;

    public synchronized void add(HistoryEntry entry) {
        entries.add(entry);
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized HistoryEntry get(int index) {
        return entries.get(index);
    }

    public synchronized void remove(int index) {
        entries.remove(index);
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized HistoryEntry getOpened() {
        return opened;
    }
}
