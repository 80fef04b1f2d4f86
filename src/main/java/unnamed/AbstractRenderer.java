/*
 * Base for renderers that keeps the projection they were built with, so OverlayRenderer can tell
 * whether a cached renderer still fits.
 */
package unnamed;

public abstract class AbstractRenderer implements ElementRenderer {
    private MapDataSource projection;

    public AbstractRenderer(MapDataSource projection) {
        this.projection = projection;
    }

    public MapDataSource getProjection() {
        return projection;
    }
}
