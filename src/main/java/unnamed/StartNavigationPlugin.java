/*
 * Feature-gated plugin whose activation registers the start-navigation action on the loader's
 * host.
 */
package unnamed;

final class StartNavigationPlugin extends PluginBase {
    StartNavigationPlugin(String title, boolean checked, boolean enableable, Feature feature) {
        super(title, checked, enableable, feature);
    }

    @Override
    public void activate() {
        StartNavigation.init(ModuleLoader.host);
    }
}
