/*
 * Draws a PolygonElement as a closed path projected to pixels once at construction, with a
 * half-transparent fill under an optional outline.
 */
package unnamed;

public class PolygonRenderer extends AbstractRenderer {

    private PolygonElement element;
    private PathBuilder path;

    public PolygonRenderer(PolygonElement element, MapDataSource projection) {
        super(projection);
        this.element = element;

        path = new PathBuilder();
        path.limit = 1000000000;

        int[] screen = new int[2];
        OverlayPoint[] points = element.getPoints();
        if (points.length != 0) {

            int[] pixels = projection.fillPixels(points[0].geo, screen);
            path.moveTo(pixels[0], pixels[1]);
            for (int i = 1; i < points.length; i++) {
                pixels = projection.fillPixels(points[i].geo, screen);
                path.lineTo(pixels[0], pixels[1]);
            }
            path.close();
        }
    }

    public void draw(Graphics g, int centerX, int centerY) {
        if (element.fill != null) {
            // fill color with half transparency
            g.setColor((element.fill.color & 0xFFFFFF) | 0x80000000);
            // The mask keeps red, green and blue and replaces alpha: 0xFF00FF00 becomes
            // 0x8000FF00.
            path.fill(g, centerX, centerY);
        }

        // The outline is drawn after the fill so it stays on top; either is skipped when its style
        // is null.
        if (element.style != null) {
            PaintUtil.setLineWidth(g, element.style.width);
            g.setColor(element.style.color);
            path.draw(g, centerX, centerY);
        }
    }

}
