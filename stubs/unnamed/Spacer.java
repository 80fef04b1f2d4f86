// Stand-in for the host app's empty layout item of a given size.
package unnamed;

public class Spacer extends FormItem {
    public final int width;
    public final int height;

    public Spacer(int width, int height) {
        super(null);
        this.width = width;
        this.height = height;
    }
}
