/*
 * Draws a CircleElement as an ellipse around its first point, which is projected to pixels once,
 * when the renderer is built.
 */
package unnamed;

public class CircleRenderer extends AbstractRenderer {

    private CircleElement element;
    private int x, y;

    public CircleRenderer(CircleElement element, MapDataSource projection) {
        super(projection);
        this.element = element;

        // fillPixels gets this buffer and its result is read at once; x and y stay 0 when the
        // element has no points.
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
        // The box is centered on the point and shifted by the offset: x 100, width 20 and centerX
        // -256 give left -166.
        int left = x - w / 2 + centerX;
        int top = y - h / 2 + centerY;
        // The fill goes first so the outline is drawn over it; either part is skipped when its
        // style is null.
        if (element.fill != null) {
            g.setColor(element.fill.color);
            g.fillArc(left, top, w, h, 0, 360);
        }

        if (element.style != null) {
            PaintUtil.setLineWidth(g, element.style.width);
            g.setColor(element.style.color);
            g.drawArc(left, top, w, h, 0, 360);
        }
    }
}
