/*
 * An overlay element with an optional line style and an optional fill; renderers skip whichever is
 * null.
 */
package unnamed;

public abstract class StyledElement extends OverlayElement {
    public LineStyle style;
    public AreaStyle fill;

}
