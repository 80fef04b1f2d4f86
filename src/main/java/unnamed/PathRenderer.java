/*
 * Draws a PathElement as a polyline whose points are projected to pixels once, when the renderer
 * is built.
 */
package unnamed;

public class PathRenderer extends AbstractRenderer {

    private LineStyle style;
    private PathBuilder path;

    public PathRenderer(PathElement element, MapDataSource projection) {
        super(projection);
        this.style = element.style;
        this.path = new PathBuilder();
        this.path.limit = 1000000000;

        // The same screen array is handed to each fillPixels call, and each result is used before
        // the next call.
        int[] screen = new int[2];
        OverlayPoint[] points = element.getPoints();
        if (points.length != 0) {

            int[] pixels = projection.fillPixels(points[0].geo, screen);
            path.moveTo(pixels[0], pixels[1]);
            for (int i = 1; i < points.length; i++) {
                pixels = projection.fillPixels(points[i].geo, screen);
                path.lineTo(pixels[0], pixels[1]);
            }
        }
    }

    public void draw(Graphics g, int centerX, int centerY) {
        // style must be set; a PathElement without one fails here.
        PaintUtil.setLineWidth(g, style.width);
        g.setColor(style.color);

        path.draw(g, centerX, centerY);
    }
}
