/*
 * Adds one item to the host menu when init runs, and keeps the host and a single handler in static
 * fields until shutdown clears them. Choosing the item calls onAction with the Integer 1 given at
 * registration, which opens a PortDialog for the host's service port. A failure while opening it
 * is logged, not thrown.
 */
package unnamed;

public class AppCommands implements MenuHandler {
    private static PluginHost host;
    private static AppCommands instance;

    public static String getTitle() {
        return "AppCommands";
    }

    public static void init(PluginHost pluginHost) {
        host = pluginHost;
        instance = new AppCommands();
        // The Integer 1 passed here comes back as onAction's argument and selects case 1.
        host.getMenu().addItem(getTitle(), "settings.png", ItemKind.DEFAULT, instance, new Integer(1));
    }

    public static void shutdown(PluginHost pluginHost) {
        host = null;
        instance = null;
    }

    private AppCommands() {
        initialize();
    }

    private void initialize() {
    }

    @Override
    public void onAction(Object argument) {
        if (argument instanceof Integer) {
            switch (((Integer) argument).intValue()) {
                case 1:
                    try {
                        PortDialog dialog = new PortDialog(host.getServices().getPort(), false);
                        dialog.show();
                    } catch (Exception ex) {
                        Log.error("", ex);
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public boolean equals(Object other) {
        return other != null ? toString().equals(other.toString()) : false;
    }
}
