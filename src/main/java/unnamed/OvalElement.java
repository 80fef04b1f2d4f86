/*
 * A styled element drawn as a width by height rectangle centered on its first point.
 */
package unnamed;

public class OvalElement extends StyledElement {
    public int width;
    public int height;
}
