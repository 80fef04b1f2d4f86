// Stand-in for the host app's interface to its modules.
package unnamed;

public interface PluginHost {
    Menu getMenu();

    Menu getToolsMenu();

    Services getServices();

    Navigator getNavigator();

    Platform getPlatform();

    String getPath(String name);

    int getEnabledModules();

    LocationService getLocationService();
}
