/*
 * Starts every module on a host with all module bits set (0xFFFF) and checks the four main-menu
 * entries they add. Premium entries in the tools menu and services appear only after PREMIUM is
 * granted, with no restart of the modules. stopAll must clear the static host and instance fields.
 * tearDown stops the modules and revokes PREMIUM, so this shared static state does not carry into
 * other tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class ModuleLoaderTest {

    @After
    public void tearDown() {
        ModuleLoader.stopAll();
        FeatureManager.getInstance().revoke(Features.PREMIUM);
    }

    @Test
    public void startAllAddsMenusAndPremiumComesWithTheFeature() throws Exception {
        DefaultHost host = new DefaultHost(Files.createTempDirectory("app").toString(), 0xFFFF);
        int mainEntries = host.getMenu().getItems().size();
        ModuleLoader.startAll(host);

        assertNotNull(host.getMenu().find(Texts.HISTORY));
        assertNotNull(host.getMenu().find(AppCommands.getTitle()));
        assertNotNull(host.getMenu().find(Texts.HEART_RATE_TITLE));
        assertNotNull(host.getMenu().find(ActionId.TRACK_SEARCH.name()));
        assertEquals(mainEntries + 4, host.getMenu().getItems().size());
        assertNull(host.getToolsMenu().find(Texts.OVERLAYS));
        assertNull(host.getServices().find(ActionId.START_NAVIGATION));

        FeatureManager.getInstance().grant(Features.PREMIUM);
        assertNotNull(host.getToolsMenu().find(Texts.OVERLAYS));
        assertNotNull(host.getServices().find(ActionId.START_NAVIGATION));

        // The history entry opens a screen titled with the same text.
        host.getMenu().find(Texts.HISTORY).select();
        assertEquals(Texts.HISTORY, App.getDisplay().getCurrent().getTitle());

        ModuleLoader.stopAll();
        assertNull(ModuleLoader.host);
        assertNull(TrackSearch.host);
        assertNull(TrackSearch.instance);
    }
}
