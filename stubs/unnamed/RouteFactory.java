package unnamed;

// Stand-in for the host app's tile post-processing hook: the map view hands each tile it draws
// to its factory, which paints onto the tile's image and returns it.
public interface RouteFactory {

    /**
     * Draws onto img the tile at column uCell, row vCell (1, 1 is the tile whose top left corner
     * is the projection's pixel 0, 0) and returns the image drawn on.
     */
    public RenderTarget createRoute(MapDataSource projection, float aCenterLon,
            int uCell, int vCell, RenderTarget img);
}
