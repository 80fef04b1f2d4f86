package unnamed;

import java.util.HashSet;
import java.util.Set;

// Stand-in for the host app's marker loader: records which tiles, whole or by detail level, have
// had their markers loaded.
public class Marker {
    private final Set<String> loaded = new HashSet<String>();

    /** Loads every level of the tile. */
    public synchronized void loadAll(MapEvent tile) {
        loaded.add(tile + "/*");
    }

    /** Loads one detail level of the tile. */
    public synchronized void loadLevel(MapEvent tile, int level) {
        loaded.add(tile + "/" + level);
    }

    /** Whether the level of the tile was loaded, alone or with the whole tile. */
    public synchronized boolean isLoaded(MapEvent tile, int level) {
        return loaded.contains(tile + "/*") || loaded.contains(tile + "/" + level);
    }
}
