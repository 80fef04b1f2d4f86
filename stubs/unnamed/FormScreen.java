// Stand-in for the host app's form screen: a list of form items under a title, with a message.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FormScreen extends Screen {
    private final List<FormItem> items = new ArrayList<FormItem>();
    private String message;
    private ChangeListener changeListener;

    public FormScreen(String title) {
        super(title);
    }

    public int append(FormItem item) {
        items.add(item);
        item.owner = this;
        return items.size() - 1;
    }

    public void insert(int index, FormItem item) {
        items.add(index, item);
        item.owner = this;
    }

    public FormItem get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public void deleteAll() {
        items.clear();
    }

    /** Removes the items and the message. */
    public void clear() {
        items.clear();
        message = null;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    /** Called by an item whose value the user changed. */
    void itemChanged(FormItem item) {
        if (changeListener != null) {
            changeListener.onEvent(new Event(item));
        }
    }
}
