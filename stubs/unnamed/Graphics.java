package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

// Stand-in for the host app's drawing context, over java.awt.Graphics2D. Colors are 0xAARRGGBB;
// a color with alpha 0 (0x00RRGGBB, as the older API takes them) is drawn opaque. Text anchors
// combine HCENTER/LEFT/RIGHT with VCENTER/TOP/BOTTOM/BASELINE; 0 means TOP | LEFT.
public class Graphics {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    private final Graphics2D g;

    public Graphics(Graphics2D g) {
        this.g = g;
    }

    public void setColor(int argb) {
        if ((argb & 0xFF000000) == 0) {
            argb |= 0xFF000000;
        }
        g.setColor(new Color(argb, true));
    }

    /** Line width in pixels; below 1 gives the thinnest line. */
    public void setLineWidth(int width) {
        g.setStroke(new BasicStroke(Math.max(width, 0)));
    }

    public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        g.fillArc(x, y, w, h, startAngle, arcAngle);
    }

    public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        g.drawArc(x, y, w, h, startAngle, arcAngle);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawString(String text, int x, int y, int anchor) {
        FontMetrics m = g.getFontMetrics();
        if ((anchor & HCENTER) != 0) {
            x -= m.stringWidth(text) / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= m.stringWidth(text);
        }
        if ((anchor & VCENTER) != 0) {
            y += (m.getAscent() - m.getDescent()) / 2;
        } else if ((anchor & BOTTOM) != 0) {
            y -= m.getDescent();
        } else if ((anchor & BASELINE) == 0) {
            y += m.getAscent();
        }
        g.drawString(text, x, y);
    }

    /** Draws the outline of an AWT shape (PathBuilder uses this). */
    public void draw(java.awt.Shape shape) {
        g.draw(shape);
    }

    /** Fills an AWT shape (PathBuilder uses this). */
    public void fill(java.awt.Shape shape) {
        g.fill(shape);
    }
}
