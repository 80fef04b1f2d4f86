// Stand-in for the host app's choice item: texts with optional icons, one of them selected.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChoiceItem extends FormItem {
    private final List<String> texts = new ArrayList<String>();
    private int selected = -1;

    public ChoiceItem(String label, int type) {
        super(label);
    }

    public ChoiceItem(String label, int type, String[] items, Icon[] icons) {
        this(label, type);
        for (int i = 0; i < items.length; i++) {
            append(items[i], icons != null ? icons[i] : null);
        }
    }

    public int append(String text, Icon icon) {
        texts.add(text);
        if (selected < 0) {
            selected = 0;
        }
        return texts.size() - 1;
    }

    public void setSelected(int index, boolean selected) {
        if (selected) {
            this.selected = index;
            changed();
        }
    }

    public int getSelectedIndex() {
        return selected;
    }

    public int size() {
        return texts.size();
    }

    public String getString(int index) {
        return texts.get(index);
    }
}
