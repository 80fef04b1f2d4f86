/*
 * A text label placed at its first point, with color, angle and font size.
 */
package unnamed;

public class TextElement extends OverlayElement {
    public int color;

    public double angle;

    public String text;

    public double fontSize;
}
