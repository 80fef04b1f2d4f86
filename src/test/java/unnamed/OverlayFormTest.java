/*
 * Checks the overlay form that the tools menu opens. It lists the files in the app's overlays
 * folder as check items. On Back, it applies the ticked overlays through a queued task that keeps
 * the app busy until it is done. After a sync that reports changes, it lists the folder again. The
 * form, the queue and the sync window are driven directly through the host stubs.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class OverlayFormTest {
    /**
     * A one-symbol overlay holding a two-point line (Typ=3), written unchanged into each file.
     */
    private static final String OVL = "[Overlay]\nSymbols=1\n[Symbol 1]\nTyp=3\nPunkte=2\n"
            + "XKoord0=11.0\nYKoord0=47.0\nXKoord1=11.01\nYKoord1=47.01\nCol=1\n";

    @Test
    public void formAppliesTheTickedOverlaysAndRefillsAfterSync() throws Exception {
        DefaultHost host = new DefaultHost(Files.createTempDirectory("app").toString(), 0);
        File overlays = new File(host.getPath("overlays"));
        overlays.mkdirs();
        Files.write(new File(overlays, "a.ovl").toPath(), OVL.getBytes());
        Files.write(new File(overlays, "b.ovl").toPath(), OVL.getBytes());
        // OverlayManager is a shared singleton, so it is cleared first to keep overlays left by
        // other tests from being ticked.
        OverlayManager.getInstance().setActiveOverlays(new String[0]);
        OverlayModule.init(host);
        host.getToolsMenu().find(Texts.OVERLAYS).select();

        FormScreen form = (FormScreen) App.getDisplay().getCurrent();
        assertEquals(2, form.size());
        ((CheckItem) form.get(0)).toggle();
        // Back applies the changed selection: busy is set at once and stays set until the queued
        // load has finished.
        form.fire(App.BACK);
        assertTrue(App.isBusy());
        assertTrue(TaskQueue.awaitIdle(10000));
        assertFalse(App.isBusy());
        // Only the first item was ticked, so only a.ovl is active.
        assertArrayEquals(new String[]{"a.ovl"}, OverlayManager.getInstance().getActiveOverlays());
        // Applying the overlays loads a tile in the map view.
        assertNotNull(MapManager.getInstance().getMapView().getLastTile());

        host.getToolsMenu().find(Texts.OVERLAYS).select();
        form = (FormScreen) App.getDisplay().getCurrent();
        // Reopening the form ticks the items from the overlays that are now active.
        assertTrue(((CheckItem) form.get(0)).isChecked());
        form.fire(App.BACK);
        // Back with nothing changed queues no work, so the app never turns busy.
        assertFalse(App.isBusy());

        host.getToolsMenu().find(Texts.OVERLAYS).select();
        form = (FormScreen) App.getDisplay().getCurrent();
        // With an empty stored login the sync does not start at once; another screen is shown over
        // the sync window, which is reached through previous.
        Preferences.getInstance().putStringArray("prop.logindata", new String[0]);
        form.fire(OverlayModule.syncAction);
        SyncWindow sync = (SyncWindow) App.getDisplay().getCurrent().previous;
        Files.write(new File(overlays, "c.ovl").toPath(), OVL.getBytes());
        // Marking the window changed before hide makes the form read the folder again, so the new
        // c.ovl gives a third item.
        sync.changed = true;
        sync.hide();
        assertEquals(3, form.size());
    }
}
