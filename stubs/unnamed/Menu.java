// Stand-in for the host app's menu: entries that call their handler with their argument.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    private final String title;
    private final List<Item> items = new ArrayList<Item>();
    private int refreshes;

    public Menu(String title) {
        this.title = title;
    }

    public synchronized Item addItem(String label, String icon, ItemKind kind, MenuHandler handler, Object argument) {
        Item item = new Item(label, icon, null, kind, handler, argument, null);
        items.add(item);
        return item;
    }

    public synchronized Item addItem(String label, String icon, String hint, MenuHandler handler, Object argument) {
        Item item = new Item(label, icon, hint, ItemKind.DEFAULT, handler, argument, null);
        items.add(item);
        return item;
    }

    public synchronized Item addAction(ActionId action, MenuHandler handler, Object argument) {
        Item item = new Item(action.name(), null, null, ItemKind.ACTION, handler, argument, action);
        items.add(item);
        return item;
    }

    /** Redraws the menu with its current entries. */
    public synchronized void refresh() {
        refreshes++;
    }

    public void show(Screen screen) {
        App.getDisplay().setCurrent(screen);
    }

    public String getTitle() {
        return title;
    }

    public synchronized List<Item> getItems() {
        return new ArrayList<Item>(items);
    }

    /** The entry with this label or action name, or null. */
    public synchronized Item find(String label) {
        for (Item item : items) {
            if (item.label.equals(label)) {
                return item;
            }
        }
        return null;
    }

    public static class Item {
        public final String label;
        public final String icon;
        public final String hint;
        public final ItemKind kind;
        public final MenuHandler handler;
        public final Object argument;
        public final ActionId action;

        Item(String label, String icon, String hint, ItemKind kind, MenuHandler handler, Object argument, ActionId action) {
            this.label = label;
            this.icon = icon;
            this.hint = hint;
            this.kind = kind;
            this.handler = handler;
            this.argument = argument;
            this.action = action;
        }

        public void select() {
            handler.onAction(argument);
        }
    }
}
