/*
 * Draws an OvalElement centered on its first point, which is projected to pixels once at
 * construction; the shape filled and outlined is a rectangle.
 */
package unnamed;

public class OvalRenderer extends AbstractRenderer {

    private OvalElement element;
    private int x, y;

    public OvalRenderer(OvalElement element, MapDataSource projection) {
        super(projection);
        this.element = element;

        int[] screen = new int[2];
        OverlayPoint[] points = element.getPoints();
        if (points.length != 0) {

            int[] pixels = projection.fillPixels(points[0].geo, screen);
            x = pixels[0];
            y = pixels[1];
        }
    }

    public void draw(Graphics g, int centerX, int centerY) {
        int w = element.width;
        int h = element.height;
        int left = x - w / 2 + centerX;
        int top = y - h / 2 + centerY;
        // The fill goes first and the outline on top; each is skipped when its style is null.
        if (element.fill != null) {
            g.setColor(element.fill.color);
            g.fillRect(left, top, w, h);
        }

        if (element.style != null) {
            // The outline is three times the style's width, so width 2 draws a 6-pixel line.
            PaintUtil.setLineWidth(g, element.style.width * 3);
            g.setColor(element.style.color);
            g.drawRect(left, top, w, h);
        }
    }
}
