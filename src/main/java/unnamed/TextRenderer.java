/*
 * Draws a TextElement's text at its first point, in the element's color; the point is projected to
 * pixels once at construction and shifted by the draw offset.
 */
package unnamed;

public class TextRenderer extends AbstractRenderer {

    private TextElement element;
    private int x, y;

    public TextRenderer(TextElement element, MapDataSource projection) {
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
        int drawX = x + centerX;
        int drawY = y + centerY;

        g.setColor(element.color);
        g.drawString(element.text, drawX, drawY, 3);

    }
}
