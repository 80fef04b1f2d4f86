/*
 * Checks the sync between the app's folders and a SyncServer started over a temporary server
 * folder. The helpers set the app root and the sync url, start a SyncWindow, and wait for the
 * TaskQueue to go idle. Outcomes are checked from the window's text lines and the files on both
 * sides. Two tests call HttpRequest directly: one against the server with a path that leaves its
 * folder, and one against a small JDK HttpServer for HTTP errors.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SyncTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private SyncServer server;
    private Path remote;
    private Path local;

    @Before
    public void setUp() throws IOException {
        remote = temp.newFolder("server").toPath();
        local = temp.newFolder("app").toPath();
        // Port 0 here; the server's url is taken back from getAddress.
        server = new SyncServer(0, remote.toString(), "anna", "geheim");
        server.start();
    }

    @After
    public void tearDown() {
        // Stopped after each test, since every test starts its own server.
        server.stop();
    }

    private static void write(Path file, byte[] data) throws IOException {
        // Creating the parent folders first allows nested paths such as tracks/2024/c.gpx.
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    /** Runs one sync (flags 11) from its start with a stored login; gives the window's lines, oldest first. */
    private List<String> sync(String password) throws InterruptedException {
        // A stored login lets the sync run without showing the login dialog.
        LoginData.save(new LoginData("anna", password));
        return lines(start(new SyncWindow()));
    }

    private SyncWindow start(SyncWindow window) throws InterruptedException {
        // Config and Settings are singletons, so root and url are set again before each start.
        Config.getInstance().setRoot(local.toString());
        Settings.getInstance().set("sync url", server.getAddress());
        window.startSync();
        // The test fails if the queued sync work is not done within 20 seconds.
        assertTrue(TaskQueue.awaitIdle(20000));
        return window;
    }

    private static List<String> lines(SyncWindow window) {
        List<String> lines = new ArrayList<>();
        // Items are walked from the end, so with the newest at index 0 the list ends with the last
        // message, which the tests read as the result.
        for (int i = window.size() - 1; i >= 0; i--) {
            // Only text items that carry a message count as lines.
            if (window.get(i) instanceof TextItem item && item.getMessage() != null) {
                lines.add(item.getMessage());
            }
        }
        return lines;
    }

    @Test
    public void loginDialogStoresItsValuesAndOverlaySyncOnlyDownloadsOverlays() throws Exception {
        // A local track that this sync must not upload.
        write(local.resolve("tracks/a.gpx"), new byte[]{1});
        write(remote.resolve("overlays/o.kml"), new byte[]{2});
        // a folder that the server has moved into another one
        write(local.resolve("overlays/alt/p.kml"), new byte[]{3});
        write(remote.resolve("overlays/neu/alt/p.kml"), new byte[]{3});
        // With no stored login, starting shows the login dialog.
        Preferences.getInstance().putStringArray("prop.logindata", new String[0]);
        // Flags 8 here, which by the checks below syncs only overlays.
        SyncWindow window = start(new SyncWindow(8));
        LoginDialog login = (LoginDialog) App.getDisplay().getCurrent();
        // OK with empty fields returns to the window without syncing, so no lines appear.
        login.fire(LoginDialog.okCommand);
        assertTrue(App.getDisplay().getCurrent() == window);
        assertTrue(lines(window).isEmpty());

        // The window's login command opens the dialog again; fields 0 and 1 take the user and the
        // password.
        window.fire(SyncWindow.loginCommand);
        login = (LoginDialog) App.getDisplay().getCurrent();
        ((TextField) login.get(0)).setString("anna");
        ((TextField) login.get(1)).setString("geheim");
        login.fire(LoginDialog.okCommand);
        assertTrue(TaskQueue.awaitIdle(20000));
        // The entered values are stored as the login.
        assertArrayEquals(new String[]{"anna", "geheim"}, Preferences.getInstance().getStringArray("prop.logindata"));
        assertEquals("Erfolgreich abgeschlossen.", lines(window).get(lines(window).size() - 1));
        assertTrue(Files.exists(local.resolve("overlays/o.kml")));
        assertTrue(Files.exists(local.resolve("overlays/neu/alt/p.kml")));
        // The folder the server moved is gone locally, and no overlays folder is nested inside
        // overlays.
        assertTrue(Files.notExists(local.resolve("overlays/alt")));
        assertTrue(Files.notExists(local.resolve("overlays/overlays")));
        assertTrue(Files.notExists(remote.resolve("tracks/a.gpx")));
        window.fire(App.BACK);
        // After Back the window reports changes, which the overlay form uses to list its folder
        // again.
        assertTrue(window.isChanged());
    }

    @Test
    public void syncsBothWaysThenRefusesWrongPassword() throws Exception {
        // Bytes 0xff, 0 and 10 check that binary content arrives unchanged; the \r\n below does
        // the same for downloads.
        byte[] up = {1, 2, 3, (byte) 0xff, 0, 10};
        byte[] upSub = "<gpx>unterwegs</gpx>".getBytes(StandardCharsets.UTF_8);
        byte[] down = "<gpx>vom server</gpx>\r\n".getBytes(StandardCharsets.UTF_8);
        byte[] overlay = "<kml/>".getBytes(StandardCharsets.UTF_8);
        write(local.resolve("tracks/a.gpx"), up);
        write(local.resolve("tracks/2024/c.gpx"), upSub);
        write(remote.resolve("tracks/b.gpx"), down);
        write(remote.resolve("overlays/o.kml"), overlay);

        List<String> lines = sync("geheim");

        assertArrayEquals(up, Files.readAllBytes(remote.resolve("tracks/a.gpx")));
        assertArrayEquals(upSub, Files.readAllBytes(remote.resolve("tracks/2024/c.gpx")));
        assertArrayEquals(down, Files.readAllBytes(local.resolve("tracks/b.gpx")));
        assertArrayEquals(overlay, Files.readAllBytes(local.resolve("overlays/o.kml")));
        assertTrue(lines.toString(), lines.contains("Schicke Datei: a.gpx"));
        // Paths below tracks are reported relative to that folder.
        assertTrue(lines.toString(), lines.contains("Schicke Datei: 2024/c.gpx"));
        assertTrue(lines.toString(), lines.contains("Hole Datei: b.gpx"));
        assertTrue(lines.toString(), lines.contains("Hole Datei: o.kml"));
        assertEquals("Erfolgreich abgeschlossen.", lines.get(lines.size() - 1));

        // a second run finds nothing to do
        lines = sync("geheim");
        // A second run finds both sides equal.
        assertTrue(lines.toString(), lines.contains("tracks: alles aktuell."));
        assertEquals("Erfolgreich abgeschlossen.", lines.get(lines.size() - 1));

        write(local.resolve("tracks/neu.gpx"), up);
        // A wrong password ends the run in an error, and the new file is not uploaded.
        lines = sync("falsch");
        assertEquals("Fehler, Vorgang abgebrochen!", lines.get(lines.size() - 1));
        assertTrue(Files.notExists(remote.resolve("tracks/neu.gpx")));
    }

    @Test
    public void serverKeepsPathsInsideItsFolder() throws Exception {
        Hashtable<String, String> login = new Hashtable<>();
        login.put("user", "anna");
        login.put("password", "geheim");
        // The file parameter points one level above the server folder.
        String answer = new HttpRequest(server.getAddress() + "/synchronize?op=putfile&file=../out.txt", login)
                .postForString("x");
        assertTrue(answer, answer.startsWith("ERROR;403;"));
        // resolveSibling names the place outside the server folder that the request aimed at.
        assertTrue(Files.notExists(remote.resolveSibling("out.txt")));
    }

    @Test
    public void httpRequestErrors() throws Exception {
        HttpServer tiny = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Replies 500 with a body; the request must still throw an IOException.
        tiny.createContext("/status", ex -> {
            byte[] body = "kaputt".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        tiny.createContext("/nolength", ex -> {
            ex.sendResponseHeaders(200, 0); // chunked: no Content-Length
            ex.getResponseBody().write("OK;".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        tiny.start();
        String base = "http://127.0.0.1:" + tiny.getAddress().getPort();
        try {
            assertThrowsMessage(new HttpRequest(base + "/status", null), "HTTP response code: 500");
            // A reply without Content-Length is refused.
            assertThrowsMessage(new HttpRequest(base + "/nolength", null), "Length not specified");
        } finally {
            // Stopped with no delay even when an assertion fails.
            tiny.stop(0);
        }
    }

    /**
     * Fails unless postForString throws an IOException whose message contains expected; other
     * exceptions propagate out of the test.
     */
    private static void assertThrowsMessage(HttpRequest request, String expected) {
        try {
            request.postForString("");
            fail("no error for " + expected);
        } catch (IOException ex) {
            assertNotNull(ex.getMessage());
            assertTrue(ex.getMessage(), ex.getMessage().contains(expected));
        }
    }
}
