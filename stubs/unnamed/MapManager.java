package unnamed;

// Stand-in for the host app's map manager: holds the one map view and answers whether the device
// has a data connection and whether it is online, from two fields that tests or the example set.
public class MapManager {
    private static MapManager instance;
    private static boolean dataConnection = true;
    private static boolean connected = true;

    private final MapView mapView = new MapView();

    public static synchronized MapManager getInstance() {
        if (instance == null) {
            instance = new MapManager();
        }
        return instance;
    }

    public MapView getMapView() {
        return mapView;
    }

    /** Whether the device can use mobile data at all. */
    public static boolean hasDataConnection() {
        return dataConnection;
    }

    /** Whether the device is online now; never without a data connection. */
    public static boolean isConnected() {
        return dataConnection && connected;
    }

    public static void setConnected(boolean online) {
        connected = online;
    }
}
