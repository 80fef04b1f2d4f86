/*
 * A styled element drawn as an ellipse of width by height pixels centered on its first point.
 */
package unnamed;

public class CircleElement extends StyledElement {
    public int width;
    public int height;
}
