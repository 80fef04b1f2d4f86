// Stand-in for the host app's location service: keeps the listeners and hands each
// (status, update) pair to them; tests and the example feed positions through publish().
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationService {

    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();

    /** Adds a listener; a listener that is already there (or null) is not added again. */
    public void addListener(LocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener; unknown ones and null are ignored. */
    public void removeListener(LocationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /** The listeners now registered, in the order they were added. */
    public List<LocationListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * Hands the status and update to every listener, lower priority values first (listeners with
     * the same priority in the order they were added).
     */
    public void publish(LocationStatus status, LocationUpdate update) {
        List<LocationListener> ordered = new ArrayList<>(listeners);
        ordered.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        for (LocationListener listener : ordered) {
            listener.onLocation(status, update);
        }
    }
}
