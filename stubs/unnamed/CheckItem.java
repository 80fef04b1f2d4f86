// Stand-in for the host app's check box item, carrying a data object.
package unnamed;

public class CheckItem extends FormItem {
    public Object data;
    private boolean checked;

    public CheckItem(String label, Object data) {
        super(label);
        this.data = data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** A tick by the user. */
    public void toggle() {
        checked = !checked;
        changed();
    }
}
