package unnamed;

/**
 * How a line is drawn: color as 0xAARRGGBB (an alpha of 0 counts as opaque when drawn) and width
 * in pixels.
 */
public class LineStyle {
    public int color;
    public int width;

    public LineStyle() {
        this(0xFF000000, 1);
    }

    public LineStyle(int color, int width) {
        this.color = color;
        this.width = width;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LineStyle && ((LineStyle) o).color == color
                && ((LineStyle) o).width == width;
    }

    @Override
    public int hashCode() {
        return color * 31 + width;
    }

    @Override
    public String toString() {
        return "LineStyle(" + Integer.toHexString(color) + ", " + width + ")";
    }
}
