// Stand-in for the host app's screen header (a busy or status line above a screen).
package unnamed;

public class Title {
    private final String text;

    public Title(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
