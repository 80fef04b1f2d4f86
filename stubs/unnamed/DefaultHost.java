// Stand-in for the host app: one plain implementation of PluginHost over an app folder.
package unnamed;

public class DefaultHost implements PluginHost {
    private final Menu toolsMenu = new Menu("Werkzeuge");
    private final Services services = new Services();
    private final Navigator navigator = new Navigator();
    private final Platform platform = new Platform();
    private final LocationService locationService = new LocationService();
    private final int enabledModules;

    public DefaultHost(String appFolder, int enabledModules) {
        Config.getInstance().setRoot(appFolder);
        this.enabledModules = enabledModules;
    }

    @Override
    public Menu getMenu() {
        return App.getInstance().menu;
    }

    @Override
    public Menu getToolsMenu() {
        return toolsMenu;
    }

    @Override
    public Services getServices() {
        return services;
    }

    @Override
    public Navigator getNavigator() {
        return navigator;
    }

    @Override
    public Platform getPlatform() {
        return platform;
    }

    @Override
    public String getPath(String name) {
        return Config.getInstance().getPath(name);
    }

    @Override
    public int getEnabledModules() {
        return enabledModules;
    }

    @Override
    public LocationService getLocationService() {
        return locationService;
    }
}
