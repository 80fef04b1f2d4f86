// Stand-in for the host app's image handle: the name of an image of the app.
package unnamed;

public class Icon {
    public final String name;

    public Icon(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
