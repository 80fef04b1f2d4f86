package unnamed;

/**
 * How an area is filled: color as 0xAARRGGBB (an alpha of 0 counts as opaque when drawn).
 */
public class AreaStyle {
    public int color;

    public AreaStyle() {
        this(0xFF000000);
    }

    public AreaStyle(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AreaStyle && ((AreaStyle) o).color == color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    @Override
    public String toString() {
        return "AreaStyle(" + Integer.toHexString(color) + ")";
    }
}
