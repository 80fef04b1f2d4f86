/*
 * Creates the plugin objects at startup and clears module state at shutdown. startAll stores the
 * host first, because each plugin's activate reads ModuleLoader.host and runs inside the plugin's
 * constructor. Three plugins depend on bits 0x4, 0x8 and 0x10 of the enabled-module mask; the
 * others are always created.
 */
package unnamed;

public class ModuleLoader {
    static PluginHost host;

    public static void stopAll() {
        AppCommands.shutdown(host);
        LiveTracking.shutdown(host);
        TrackSearch.shutdown(host);
        HistoryModule.shutdown(host);
        HeartRatePlugin.shutdown(host);
        host = null;
    }

    public static void startAll(PluginHost pluginHost) {
        host = pluginHost;

        // Example: a mask of 0x0C creates the track search and live tracking plugins but not the
        // app commands one.
        int modules = pluginHost.getEnabledModules();

        if ((modules & 0x4) != 0) {
            new TrackSearchPlugin(TrackSearch.getTitle(), MapManager.hasDataConnection(),
                    false);
        }

        if ((modules & 0x8) != 0) {
            new RecordPlugin(LiveTracking.getTitle(), true, false);
        }
        if ((modules & 0x10) != 0) {
            new AppPlugin(AppCommands.getTitle(), true, false);
        }
        new StatusPlugin(HeartRatePlugin.getName(), DeviceProfile.supports(9),
                false);

        new HistoryPlugin(HistoryModule.getTitle(), true, false);
        new OverlayPlugin(OverlayModule.getTitle(), true, false, Features.PREMIUM);
        new StartNavigationPlugin(StartNavigation.getTitle(),
                DeviceProfile.supports(9), false, Features.PREMIUM);
    }
}
