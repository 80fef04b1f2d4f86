/*
 * Starts a local SyncServer and checks that LiveTracking posts positions from the host's location
 * service to the live address. Each position is published through the host, then the test waits
 * for the server's posts, or for TaskQueue to go idle when no post is expected. A far position 1 s
 * later is sent, but a near one 2 s later is held back, so passing either limit is enough. An
 * empty address sends nothing, and turning the setting off removes the listener. tearDown clears
 * the setting and shuts tracking down before stopping the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LiveTrackingTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private SyncServer server;
    private DefaultHost host;

    @Before
    public void setUp() throws Exception {
        server = new SyncServer(0, temp.newFolder("server").getPath(), "anna", "geheim");
        server.start();
        host = new DefaultHost(temp.newFolder("app").getPath(), 0x8);
    }

    @After
    public void tearDown() {
        // As the test's end shows, turning live track off removes the location listener, so none
        // is left for the next test.
        Settings.getInstance().set("live track", "false");
        LiveTracking.shutdown(host);
        server.stop();
    }

    private void position(double lat, double lon, long time) {
        host.getLocationService().publish(new LocationStatus(1),
                new LocationUpdate(new Coordinate(lat, lon, 0f), time));
    }

    @Test
    public void sendsThrottledPositionsToTheLiveAddress() throws Exception {
        Settings settings = Settings.getInstance();
        settings.set("live address", server.getAddress() + "/live");
        settings.set("live name", "Anna B");
        settings.set("live intervall seconds", "30");
        settings.set("live intervall meters", "100");
        settings.set("live track", "true");
        LiveTracking.init(host);
        assertEquals(1, host.getLocationService().getListeners().size());

        long t = 1_700_000_000_000L;
        position(48.137, 11.575, t);
        List<SyncServer.Post> posts = server.awaitPosts(1, 10000);
        assertEquals(1, posts.size());
        assertEquals("/live", posts.get(0).path());
        // The space in the name is encoded as +, and each coordinate has six decimals.
        assertEquals("type=2&name=Anna+B&lat=48.137000&lon=11.575000", posts.get(0).body());

        // 1 s later but some 70 km away: passes on distance
        position(48.137, 12.5, t + 1000);
        posts = server.awaitPosts(2, 10000);
        assertEquals(2, posts.size());
        assertTrue(posts.get(1).body(), posts.get(1).body().endsWith("&lat=48.137000&lon=12.500000"));

        // 2 s later and about 11 m away: held back
        position(48.1371, 12.5, t + 2000);
        // Once the queue is idle any post it would make has been made, so an unchanged count means
        // the position was dropped.
        assertTrue(TaskQueue.awaitIdle(10000));
        assertEquals(2, server.getPosts().size());

        // no address: nothing is sent, even for a position the throttle passes
        settings.set("live address", "");
        settings.set("live track", "true");
        position(50.0, 8.0, t + 120000);
        assertTrue(TaskQueue.awaitIdle(10000));
        assertEquals(2, server.getPosts().size());

        settings.set("live track", "false");
        // Turning the setting off removes the listener that init added.
        assertFalse(host.getLocationService().getListeners().iterator().hasNext());
    }
}
