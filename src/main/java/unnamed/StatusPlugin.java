/*
 * Plugin whose activation initializes the heart-rate module on the loader's host.
 */
package unnamed;

final class StatusPlugin extends PluginBase {
    StatusPlugin(String title, boolean checked, boolean enableable) {
        super(title, checked, enableable);
    }

    @Override
    public void activate() {
        HeartRatePlugin.init(ModuleLoader.host);
    }
}
