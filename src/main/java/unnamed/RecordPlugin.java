/*
 * Plugin whose activation sets up live tracking and its settings on the loader's host.
 */
package unnamed;

final class RecordPlugin extends PluginBase {
    RecordPlugin(String title, boolean checked, boolean enableable) {
        super(title, checked, enableable);
    }

    @Override
    public void activate() {
        LiveTracking.init(ModuleLoader.host);
    }
}
