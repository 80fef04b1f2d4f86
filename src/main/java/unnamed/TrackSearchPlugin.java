/*
 * Plugin whose activation adds the track-search action and shortcut on the loader's host.
 */
package unnamed;

final class TrackSearchPlugin extends PluginBase {
    TrackSearchPlugin(String title, boolean checked, boolean enableable) {
        super(title, checked, enableable);
    }

    @Override
    public void activate() {
        TrackSearch.init(ModuleLoader.host);
    }
}
