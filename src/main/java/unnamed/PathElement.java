/*
 * An overlay element drawn as an open polyline with one line style.
 */
package unnamed;

public class PathElement extends OverlayElement {
    public LineStyle style;
}
