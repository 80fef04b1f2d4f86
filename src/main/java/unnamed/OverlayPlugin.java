/*
 * Feature-gated plugin whose activation adds the overlay item to the host's tools menu.
 */
package unnamed;

final class OverlayPlugin extends PluginBase {
    OverlayPlugin(String title, boolean checked, boolean enableable, Feature feature) {
        super(title, checked, enableable, feature);
    }

    @Override
    public void activate() {
        OverlayModule.init(ModuleLoader.host);
    }
}
