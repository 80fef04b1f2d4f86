/*
 * Registers the start-navigation action with the host services. Performing it calls
 * pickDestination, which saves the current screen before opening a destination picker that returns
 * there. Host and instance are static so the action and the picker can reach them.
 */
package unnamed;

public class StartNavigation {
    static PluginHost host;
    static StartNavigation instance;
    Screen returnScreen;

    public static String getTitle() {
        return "Start-Navigation";
    }

    public static void init(PluginHost pluginHost) {
        host = pluginHost;
        instance = new StartNavigation();
        host.getServices().register(new NavigateAction(ActionId.START_NAVIGATION, ActionGroup.NAVIGATION));
    }

    final void pickDestination() {
        try {
            final CoordinatePicker picker = new DestinationPicker(this, "Zielpunkt", null);
            this.returnScreen = App.getDisplay().getCurrent();
            picker.show();
        } catch (Exception e) {
            Log.reportError("#StartNavigation.onMenuItemSelected() failed!", e);
        }
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
