/*
 * Adds a History item to the host menu. Each selection builds a new HistoryMenu, so the list
 * matches the store at that moment, and shows it through the app's menu. Host and handler are
 * static and are cleared on shutdown.
 */
package unnamed;

public class HistoryModule implements MenuHandler {
    private static PluginHost host;
    private static HistoryModule instance;
    private ItemList items = new ItemList();

    public static String getTitle() {
        return "History";
    }

    public static void init(PluginHost pluginHost) {
        host = pluginHost;
        instance = new HistoryModule();
        host.getMenu().addItem(Texts.HISTORY, "history.png", ItemKind.DEFAULT, instance, null);
    }

    public static void shutdown(PluginHost pluginHost) {
        host = null;
        instance = null;
    }

    @Override
    public void onAction(Object argument) {
        HistoryMenu menu = new HistoryMenu();
        App.getInstance().menu.show(menu);
    }

    @Override
    public String toString() {
        return "History";
    }
}
