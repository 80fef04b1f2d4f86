/*
 * Tests individual modules on a host with all module bits set, each starting from a plain start
 * screen that most flows must return to. They cover the modules started under a zero mask and how
 * PluginBase reacts to settings, features and a failing activate. They also cover the history list
 * with its delete and clear commands, the port dialog, track search behind registration, the
 * search dialog and the destination picker. tearDown stops all modules and empties the shared
 * HistoryStore.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ModulesTest {
    private DefaultHost host;
    private Screen start;

    @Before
    public void setUp() throws Exception {
        host = new DefaultHost(Files.createTempDirectory("app").toString(), 0xFFFF);
        start = new Screen("start");
        App.getDisplay().setCurrent(start);
    }

    @After
    public void tearDown() {
        ModuleLoader.stopAll();
        HistoryStore.INSTANCE.clear();
    }

    /**
     * Counts activate calls in static fields, and can make activate throw, so a test sees when
     * PluginBase activates and how it handles a failure. The test resets both fields before use.
     */
    static class CountingPlugin extends PluginBase {
        static int activations;
        static boolean fail;

        CountingPlugin(String title, boolean checked, boolean enableable, Feature feature) {
            super(title, checked, enableable, feature);
        }

        @Override
        public void activate() {
            if (fail) {
                throw new IllegalStateException("broken");
            }
            activations++;
        }
    }

    @Test
    public void moduleBitsChooseTheSwitchableModules() {
        int entries = host.getMenu().getItems().size();
        // The entry count was taken from the first host. Rebuilt with mask 0, startAll leaves
        // TrackSearch out but still adds History, two entries in all.
        host = new DefaultHost(Config.getInstance().getPath("app"), 0);
        ModuleLoader.startAll(host);
        assertNull(TrackSearch.instance);
        assertNotNull(host.getMenu().find(Texts.HISTORY));
        assertEquals(entries + 2, host.getMenu().getItems().size());
    }

    @Test
    public void pluginSwitchesFeaturesAndFailures() {
        CountingPlugin.activations = 0;
        CountingPlugin.fail = false;
        // An enableable plugin that is not checked gets ext.<title> stored as false and stays
        // inactive. Once ext.On is set to true, building that plugin activates it.
        new CountingPlugin("Switched", false, true, null);
        assertEquals("false", Settings.getInstance().get("ext.Switched"));
        assertEquals(0, CountingPlugin.activations);
        Settings.getInstance().set("ext.On", "true");
        new CountingPlugin("On", false, true, null);
        assertEquals(1, CountingPlugin.activations);

        Feature feature = new Feature("test");
        // A plugin tied to a feature registers with it and stays inactive while the feature is
        // missing. After grant and requestInit it has been activated once, and the log shows that
        // requestInit found it already initialized.
        Plugin paid = new CountingPlugin("Paid", true, false, feature);
        assertEquals(Arrays.asList(paid), feature.getPlugins());
        assertEquals(1, CountingPlugin.activations);
        FeatureManager.getInstance().grant(feature);
        paid.requestInit();
        assertEquals(2, CountingPlugin.activations);
        assertTrue(Log.lines().contains("INFO: #Plugin Paid: requestInitPlugin() - already initialized."));

        CountingPlugin.fail = true;
        // When activate throws, the plugin's setting is turned to false.
        new CountingPlugin("Broken", true, true, null);
        assertEquals("false", Settings.getInstance().get("ext.Broken"));
    }

    @Test
    public void historyListsOpensDeletesAndClears() {
        // One of the five stored entries is not listed, so the store and the list differ by one
        // until clear empties both.
        HistoryStore.INSTANCE.add(new RouteEntry("Runde", new Route(12345)));
        HistoryStore.INSTANCE.add(new RouteEntry("null", new Route(1)));
        HistoryStore.INSTANCE.add(new WaypointEntry(new Waypoint("Gipfel", new Coordinate(47.1, 11.2, 0f), 1, 0)));
        HistoryStore.INSTANCE.add(new WaypointEntry(new Waypoint("Hütte", new Coordinate(47.2, 11.3, 0f), 0, 4)));
        HistoryStore.INSTANCE.add(new TrackEntry("20261216-101500", 3723000L));
        HistoryModule.init(host);
        host.getMenu().find(Texts.HISTORY).select();

        HistoryMenu list = (HistoryMenu) App.getDisplay().getCurrent();
        assertEquals(4, list.size());
        assertEquals("Runde", list.getEntry(0).text);
        assertEquals("sym/Flagge.png", list.getEntry(1).icon.name);
        assertEquals("wp.png", list.getEntry(2).icon.name);
        assertEquals(5, list.getEntry(2).number);
        // The track name 20261216-101500 is shown as day.month.year hour:minute.
        assertEquals("16.12.2026 10:15", list.getEntry(3).text);

        list.setSelectedIndex(1);
        // Commands are used by position. Index 2 deletes the selected entry; index 3 asks before
        // clearing everything, and NO leaves the store unchanged.
        list.fire(list.getCommands().get(2));
        assertEquals(4, HistoryStore.INSTANCE.size());
        assertEquals(3, list.size());

        list.fire(list.getCommands().get(3));
        Screen question = App.getDisplay().getCurrent();
        question.fire(Dialogs.NO);
        assertEquals(4, HistoryStore.INSTANCE.size());
        App.getDisplay().setCurrent(list);
        list.fire(list.getCommands().get(3));
        App.getDisplay().getCurrent().fire(Dialogs.YES);
        assertEquals(0, HistoryStore.INSTANCE.size());
        assertEquals(0, list.size());

        HistoryStore.INSTANCE.add(new TrackEntry("20261216-101500", 1000L));
        // addEntries refills the list from the store, and selecting an entry makes it the store's
        // opened one.
        list.addEntries();
        list.select(0);
        assertSame(HistoryStore.INSTANCE.get(0), HistoryStore.INSTANCE.getOpened());
        list.fire(App.BACK);
        assertSame(start, App.getDisplay().getCurrent());
    }

    @Test
    public void appCommandsOpensThePortDialogForArgumentOne() {
        Settings.getInstance().set("service port", "9123");
        AppCommands.init(host);
        Menu.Item item = host.getMenu().find(AppCommands.getTitle());
        // An argument other than 1 leaves the start screen shown. select() opens PortDialog with
        // the port taken from the service port setting.
        item.handler.onAction(2);
        assertSame(start, App.getDisplay().getCurrent());
        item.select();
        assertEquals(9123, ((PortDialog) App.getDisplay().getCurrent()).port);
    }

    @Test
    public void trackSearchStaysBehindRegistration() throws Exception {
        TrackSearch.init(host);
        host.getMenu().find(ActionId.TRACK_SEARCH.name()).select();
        // Without registration, the search shows the registration screen and leaves a search
        // screen pending in mode 1. While disconnected, openSearch shows the search screen in mode
        // 2.
        assertEquals("Registrierung", App.getDisplay().getCurrent().getTitle());
        assertEquals(1, ((TrackSearchScreen) Registration.getPending()).mode);

        MapManager.setConnected(false);
        TrackSearch.openSearch();
        assertEquals(2, ((TrackSearchScreen) App.getDisplay().getCurrent()).mode);
        MapManager.setConnected(true);

        App.getDisplay().setCurrent(start);
        // With no results, the shortcut stays on the start screen. With one result, it opens a
        // list showing it.
        TrackSearchScreen.setResults(Arrays.asList());
        Shortcuts.press(TrackSearch.instance);
        assertSame(start, App.getDisplay().getCurrent());
        TrackSearchScreen.setResults(Arrays.asList("Zugspitze"));
        Shortcuts.press(TrackSearch.instance);
        assertEquals("Zugspitze", ((ListScreen) App.getDisplay().getCurrent()).getEntry(0).text);
    }

    @Test
    public void searchDialogSearchesUpgradesOrGoesBack() throws Exception {
        final int[] runs = new int[1];
        BackgroundTask task = new BackgroundTask() {
            @Override
            public void doWork() {
                runs[0]++;
            }
        };
        TrackSearch.showSearchDialog(task);
        FormScreen dialog = (FormScreen) App.getDisplay().getCurrent();
        // The first OK, made before choice item 0 is selected, requests the SEARCH feature without
        // granting it and keeps the dialog open. After the choice, OK returns to start and the
        // task runs once on the queue.
        dialog.fire(Dialogs.OK);
        assertSame(dialog, App.getDisplay().getCurrent());
        assertEquals(Features.SEARCH, FeatureManager.getInstance().getRequested().get(0));
        assertFalse(FeatureManager.getInstance().isAvailable(Features.SEARCH));

        ((ChoiceItem) dialog.get(1)).setSelected(0, true);
        dialog.fire(Dialogs.OK);
        assertSame(start, App.getDisplay().getCurrent());
        assertTrue(TaskQueue.awaitIdle(5000));
        assertEquals(1, runs[0]);

        TrackSearch.showSearchDialog(task);
        App.getDisplay().getCurrent().fire(App.BACK);
        assertSame(start, App.getDisplay().getCurrent());
    }

    @Test
    public void startNavigationPicksTheDestination() {
        StartNavigation.init(host);
        host.getServices().find(ActionId.START_NAVIGATION).perform(new ActionContext(start));
        CoordinatePicker picker = (CoordinatePicker) App.getDisplay().getCurrent();
        // OK with empty fields keeps the picker open. With both fields filled, it sets the
        // navigator's destination in the default mode and returns. CANCEL returns without a
        // destination.
        picker.fire(CoordinatePicker.OK);
        assertSame(picker, App.getDisplay().getCurrent());
        picker.latitude.setString("47.5");
        picker.longitude.setString("11.25");
        picker.fire(CoordinatePicker.OK);
        assertSame(start, App.getDisplay().getCurrent());
        assertEquals(11.25, host.getNavigator().getDestination().getLon(), 1e-9);
        assertEquals(RouteMode.DEFAULT, host.getNavigator().getMode());

        StartNavigation.instance.pickDestination();
        App.getDisplay().getCurrent().fire(CoordinatePicker.CANCEL);
        assertSame(start, App.getDisplay().getCurrent());
    }
}
