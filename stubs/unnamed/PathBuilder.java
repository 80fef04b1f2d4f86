package unnamed;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

// Stand-in for the host app's path drawing helper, over java.awt.geom.Path2D: points are
// collected in pixels and drawn or filled shifted by an offset.
public class PathBuilder {
    /** Coordinates are clamped to -limit..limit before they go into the path. */
    public int limit = 32767;

    private final Path2D.Float path = new Path2D.Float(Path2D.WIND_EVEN_ODD);

    public void moveTo(int x, int y) {
        path.moveTo(clamp(x), clamp(y));
    }

    /** A lineTo before any moveTo starts the path there. */
    public void lineTo(int x, int y) {
        if (path.getCurrentPoint() == null) {
            moveTo(x, y);
        } else {
            path.lineTo(clamp(x), clamp(y));
        }
    }

    public void close() {
        if (path.getCurrentPoint() != null) {
            path.closePath();
        }
    }

    /** Draws the outline shifted by dx, dy in the graphics' current color and width. */
    public void draw(Graphics g, int dx, int dy) {
        g.draw(path.createTransformedShape(AffineTransform.getTranslateInstance(dx, dy)));
    }

    /** Fills the area shifted by dx, dy (even-odd rule for crossing outlines). */
    public void fill(Graphics g, int dx, int dy) {
        g.fill(path.createTransformedShape(AffineTransform.getTranslateInstance(dx, dy)));
    }

    private float clamp(int v) {
        return Math.max(-limit, Math.min(limit, v));
    }
}
