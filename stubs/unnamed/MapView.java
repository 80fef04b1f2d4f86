package unnamed;

// Stand-in for the host app's map view: it shows one tile of a fixed size under a projection and
// draws it through the RouteFactory it was handed (the overlays), keeping the last drawn tile so
// a test can look at its pixels.
public class MapView {
    public static final int TILE_SIZE = 256;

    /** The screen area the map is shown in; LoadTask repaints it after a refresh. */
    public final MapCanvas display = new MapCanvas();

    private RouteFactory routeFactory;
    private MapDataSource projection = new MapDataSource(100.0, 0.0, 0.0);
    private RenderTarget lastTile;

    public synchronized void setRouteFactory(RouteFactory factory) {
        this.routeFactory = factory;
    }

    /** The view's projection; its pixel 0, 0 is the current tile's top left corner. */
    public synchronized void setProjection(MapDataSource projection) {
        this.projection = projection;
    }

    public synchronized MapDataSource getProjection() {
        return projection;
    }

    /**
     * Draws the current tile anew: a blank tile, then the route factory's drawing when one is
     * set.
     */
    public synchronized void refresh() {
        RenderTarget tile = new RenderTarget(TILE_SIZE, TILE_SIZE);
        if (routeFactory != null) {
            float centerLon = (float) projection.getTile(TILE_SIZE / 2, TILE_SIZE / 2).getLon();
            tile = routeFactory.createRoute(projection, centerLon, 1, 1, tile);
        }
        lastTile = tile;
    }

    /** The tile the last refresh drew, or null before the first refresh. */
    public synchronized RenderTarget getLastTile() {
        return lastTile;
    }
}
