/*
 * Draws overlay elements onto map tile images: it picks a grid level from the projection's scale,
 * looks up the buckets covering the tile plus a margin of one tile on each side, and renders them
 * shifted so the tile's origin lands at the image's corner.
 */
package unnamed;

public class OverlayPostProcessor implements RouteFactory {

    private MapDataSource projection;
    private int zoomIndex;

    private OverlayIndex index;

    private OverlayRenderer postRenderer;

    public OverlayPostProcessor(String[] names) {
        index = OverlayLoader.create(names);
        postRenderer = new OverlayRenderer();
    }

    private void updateZoom(MapDataSource projection) {
        // Picks the highest level whose scale is below the projection's: scale 100 gives level 2
        // (64), and a scale of 1 or less gives 0.
        double nScale = projection.getScale();

        int idx = OverlayElement.zoomScales.length - 1;
        while (idx >= 0) {
            if (OverlayElement.zoomScales[idx] < nScale) {
                break;
            }
            idx--;
        }
        zoomIndex = (idx < 0) ? 0 : idx;

        this.projection = projection;
    }

    public RenderTarget createRoute(MapDataSource projection, float aCenterLon,
            int uCell, int vCell, RenderTarget img) {

        int subWidth = img.getWidth();
        int subHeight = img.getHeight();

        // The level is recomputed only when a different projection object arrives.
        if (projection != this.projection) {
            updateZoom(projection);
        }

        Log.debug("postProcess: " + subWidth + ", " + subHeight
                + " => col,row: " + uCell + ", " + vCell + " => " + zoomIndex);

        // Example: uCell 2 with 256-pixel tiles gives xoff 256, and the queried box then spans
        // pixels 0 to 768.
        int xoff = (uCell - 1) * subWidth;
        int yoff = (vCell - 1) * subHeight;

        Coordinate topLeft = projection.getTile(xoff - subWidth, yoff - subHeight);
        Coordinate bottomRight = projection.getTile(xoff + subWidth + subWidth, yoff
                + subHeight + subHeight);

        // Latitudes go in as left and right and longitudes as top and bottom, matching the index,
        // whose first grid axis is latitude.
        TileBucket[] items = index.lookup(zoomIndex, bottomRight.getLat(), topLeft
                .getLat(), topLeft.getLon(), bottomRight.getLon());

        Graphics g = img.getGraphics();
        postRenderer.draw(g, projection, -xoff, -yoff, items);

        return img;
    }
}
