// Stand-in for the host app's list row: text, icon, detail line and number.
package unnamed;

public class ListEntry {
    public final String text;
    public final Icon icon;
    public final String detail;
    public final int number;
    public final boolean enabled;

    public ListEntry(String text, Icon icon, String detail, int number, boolean enabled) {
        this.text = text;
        this.icon = icon;
        this.detail = detail;
        this.number = number;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return text + (detail != null ? " |" + detail : "");
    }
}
