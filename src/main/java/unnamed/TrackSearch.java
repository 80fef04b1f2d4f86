/*
 * Adds a track-search menu action and a shortcut that share one handler, told apart by the Integer
 * argument: 1 from the action and 2 from the shortcut. Argument 1 opens the search screen if
 * registered, or else the registration flow with a search screen. Argument 2 shows earlier
 * results. showSearchDialog builds the form whose listener either starts the given search task or
 * requests the search feature.
 */
package unnamed;

public class TrackSearch implements MenuHandler {
    static PluginHost host;
    static TrackSearch instance;
    /**
     * Read once, when the class is initialized, from the current device profile.
     */
    static int maxResults = DeviceProfile.current().maxResults;
    public ListScreen menu;

    private TrackSearch() {
    }

    public static String getTitle() {
        return "TrackSearch";
    }

    public static void init(PluginHost pluginHost) {

        host = pluginHost;
        instance = new TrackSearch();
        host.getMenu().addAction(ActionId.TRACK_SEARCH, instance, new Integer(1));
        host.getMenu().refresh();
        Shortcuts.register(instance, new Integer(2));
    }

    public static void shutdown(PluginHost pluginHost) {
        host = null;
        instance = null;
    }

    static void openSearch() {
        // The screen mode follows the connection state: 1 when connected, 2 otherwise.
        if (MapManager.isConnected()) {
            App.getDisplay().setCurrent(new TrackSearchScreen(1));
        } else {
            App.getDisplay().setCurrent(new TrackSearchScreen(2));
        }
    }

    @Override
    public void onAction(Object argument) {
        if (argument instanceof Integer) {
            switch (((Integer) argument).intValue()) {
                case 1:
                    if (Registration.isRegistered()) {
                        openSearch();
                        break;
                    } else {
                        Registration.show(new TrackSearchScreen(1),
                                null);
                    }
                    break;
                case 2:
                    // With no earlier results, argument 2 does nothing.
                    if (TrackSearchScreen.hasResults()) {
                        (new TrackSearchScreen(0)).showResults();
                        App.getDisplay().setCurrent(menu);
                    }
                    break;
            }
        }
    }

    public static void showSearchDialog(BackgroundTask searchTask) {
        SearchDialogListener listener = new SearchDialogListener(searchTask);
        ChoiceItem choice = new ChoiceItem("", 1);
        choice.append(Texts.SEARCH_NOW, Images.load("reload.png"));
        choice.append(Texts.SEARCH_UPGRADE, Images.load("reload.png"));
        // Option 1, the upgrade entry, starts selected, so OK without a change requests the
        // feature instead of searching.
        choice.setSelected(1, true);
        FormItem[] items = new FormItem[]{new TextItem(null, Texts.SEARCH_INFO),
                choice,
                new PictureItem(Texts.SECURE + " " + Texts.CONNECTION, Images.load("trust.png"), 1, null)};
        Dialogs.showForm(Texts.SEARCH_TITLE, items, null, listener,
                null, new UiCommand[]{App.BACK, Dialogs.OK});
    }
}
