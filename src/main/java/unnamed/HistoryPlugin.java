/*
 * Plugin whose activation adds the history menu item on the loader's host.
 */
package unnamed;

final class HistoryPlugin extends PluginBase {
    HistoryPlugin(String title, boolean checked, boolean enableable) {
        super(title, checked, enableable);
    }

    @Override
    public void activate() {
        HistoryModule.init(ModuleLoader.host);
    }
}
