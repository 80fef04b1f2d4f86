// Stand-in for the host app's list screen: rows, a highlighted row and a select command.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListScreen extends Screen {
    public static final UiCommand SELECT_COMMAND = new UiCommand("Auswählen", 1, 1);

    private final List<ListEntry> entries = new ArrayList<ListEntry>();
    private int selected;
    private UiCommand selectCommand = SELECT_COMMAND;
    private FitPolicy fitPolicy = FitPolicy.WRAP;

    public ListScreen(String title, int type) {
        super(title);
    }

    public int append(ListEntry entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int append(String text, Icon icon) {
        return append(new ListEntry(text, icon, null, -1, true));
    }

    public void deleteAll() {
        entries.clear();
        selected = 0;
    }

    public int size() {
        return entries.size();
    }

    public ListEntry getEntry(int index) {
        return entries.get(index);
    }

    /** The highlighted row, -1 for an empty list. */
    public int getSelectedIndex() {
        return entries.isEmpty() ? -1 : Math.min(selected, entries.size() - 1);
    }

    public void setSelectedIndex(int index) {
        selected = index;
    }

    public void setSelectCommand(UiCommand command) {
        selectCommand = command;
    }

    public void setBackCommand(UiCommand command) {
        addCommand(command);
    }

    public void setFitPolicy(FitPolicy policy) {
        fitPolicy = policy;
    }

    /** Highlights the row and fires the select command, as a tap on the row does. */
    public void select(int index) {
        setSelectedIndex(index);
        fire(selectCommand);
    }
}
