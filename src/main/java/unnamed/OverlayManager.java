package unnamed;

/**
 * Keeps the set of active overlay files (names inside the app's overlays folder) and hands the
 * map view one OverlayPostProcessor that draws them all.
 */
public class OverlayManager {
    private static OverlayManager instance;

    private String[] activeOverlays = new String[0];

    public static synchronized OverlayManager getInstance() {
        if (instance == null) {
            instance = new OverlayManager();
        }
        return instance;
    }

    /**
     * The names last applied, in the order given; empty when none are active.
     */
    public synchronized String[] getActiveOverlays() {
        return activeOverlays.clone();
    }

    /**
     * Reads the named files of the overlays folder into one post processor and sets it on the
     * map view; null or an empty selection removes it. A file that cannot be read fails the
     * whole call and leaves the previous state.
     */
    public synchronized void setActiveOverlays(String[] names) {
        MapView view = MapManager.getInstance().getMapView();
        if (names == null || names.length == 0) {
            view.setRouteFactory(null);
            activeOverlays = new String[0];
            return;
        }
        String folder = Config.getInstance().getPath("overlays");
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = FileTask.joinPath(folder, names[i]);
        }
        view.setRouteFactory(new OverlayPostProcessor(paths));
        activeOverlays = names.clone();
        Log.info("Active overlays: " + String.join(", ", names));
    }
}
