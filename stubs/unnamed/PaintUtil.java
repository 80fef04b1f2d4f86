package unnamed;

// Stand-in for the host app's paint helpers: sets the stroke width of a Graphics.
public class PaintUtil {

    public static void setLineWidth(Graphics g, int width) {
        g.setLineWidth(width);
    }
}
