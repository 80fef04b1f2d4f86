/*
 * Draws one overlay element shifted by an offset, and reports the projection its pixels were
 * computed with.
 */
package unnamed;

public interface ElementRenderer {
    public MapDataSource getProjection();

    public void draw(Graphics g, int centerX, int centerY);
}
