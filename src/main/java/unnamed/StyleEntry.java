package unnamed;

/**
 * One named style: a line style, an area style, or both (either may be null).
 */
public class StyleEntry {
    private final LineStyle lineStyle;
    private final AreaStyle areaStyle;

    public StyleEntry(LineStyle lineStyle, AreaStyle areaStyle) {
        this.lineStyle = lineStyle;
        this.areaStyle = areaStyle;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public AreaStyle getAreaStyle() {
        return areaStyle;
    }

    @Override
    public String toString() {
        return "StyleEntry(" + lineStyle + ", " + areaStyle + ")";
    }
}
