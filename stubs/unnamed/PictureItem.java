// Stand-in for the host app's picture item: an icon with a label.
package unnamed;

public class PictureItem extends FormItem {
    public final Icon icon;
    public final int layout;
    public final String altText;

    public PictureItem(String label, Icon icon, int layout, String altText) {
        super(label);
        this.icon = icon;
        this.layout = layout;
        this.altText = altText;
    }
}
