// Stand-in for the host app's form item base class: a label.
package unnamed;

public class FormItem {
    private String label;
    FormScreen owner;

    public FormItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    void changed() {
        if (owner != null) {
            owner.itemChanged(this);
        }
    }
}
