/*
 * Plugin whose activation adds the AppCommands menu item to the loader's shared host.
 */
package unnamed;

final class AppPlugin extends PluginBase {
    AppPlugin(String title, boolean checked, boolean enableable) {
        super(title, checked, enableable);
    }

    @Override
    public void activate() {
        AppCommands.init(ModuleLoader.host);
    }
}
