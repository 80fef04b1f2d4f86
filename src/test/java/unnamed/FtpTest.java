/*
 * Opens the app's FTP server window and drives the server from a small passive-mode client on port
 * 1521. open() builds the host and registers the plugin once per test instance, then selects the
 * menu entry. One test lists, uploads and downloads files, then checks that Back stops the server,
 * releases the wake lock and returns to the main screen. The other checks that both answers to the
 * no-network dialog stop the server. Whether the server has stopped is seen from outside, by a
 * refused connection.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Minimal passive-mode FTP client on the control connection to this machine's port 1521. */
    static final class Ftp implements Closeable {
        /**
         * The socket opens as the field is set up, so building an Ftp connects at once; the
         * constructor then waits for the 220 greeting.
         */
        final Socket control = new Socket("127.0.0.1", 1521);
        final BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.UTF_8));
        final Writer out = new OutputStreamWriter(control.getOutputStream(), StandardCharsets.UTF_8);

        Ftp() throws IOException {
            // A 10 s read timeout makes a silent server fail the test instead of hanging it.
            control.setSoTimeout(10000);
            expect("220");
        }

        void expect(String code) throws IOException {
            String line = in.readLine();
            // A reply whose fourth character is '-' spans several lines. Lines are skipped until
            // one starts with the same three digits and a space, and that final line is checked
            // against code.
            while (line != null && line.length() > 3 && line.charAt(3) == '-') {
                String last = line.substring(0, 3) + " ";
                do { line = in.readLine(); } while (line != null && !line.startsWith(last));
            }
            assertTrue(code + " expected: " + line, line != null && line.startsWith(code));
            // Kept so that transfer can read the passive address from the 227 reply.
            lastReply = line;
        }

        String lastReply;

        void cmd(String line, String code) throws IOException {
            out.write(line + "\r\n");
            out.flush();
            expect(code);
        }

        /** PASV, then the command over a data connection: uploads {@code data}, else downloads. */
        byte[] transfer(String command, byte[] data) throws IOException {
            cmd("PASV", "227");
            String[] n = lastReply.substring(lastReply.indexOf('(') + 1, lastReply.indexOf(')')).split(",");
            byte[] got = new byte[0];
            // The data socket is connected before the command is sent and closed before 226 is
            // awaited, so the server sees an upload end when the stream ends.
            try (Socket d = new Socket(n[0] + "." + n[1] + "." + n[2] + "." + n[3],
                    Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim()))) {
                cmd(command, "150");
                if (data != null) {
                    d.getOutputStream().write(data);
                } else {
                    got = d.getInputStream().readAllBytes();
                }
            }
            expect("226");
            return got;
        }

        public void close() throws IOException {
            cmd("QUIT", "221");
            control.close();
        }
    }

    private DefaultHost host;

    /** Opens the FTP window through the menu entry (argument 1). */
    private FtpServerWindow open() throws IOException {
        // JUnit makes a new test instance for each test method, so the loop in
        // noNetworkDialogAnswers reuses one host and one plugin registration.
        if (host == null) {
            File root = tmp.newFolder("app");
            Files.writeString(new File(root, "navlog.txt").toPath(), "log line\n");
            host = new DefaultHost(root.getPath(), 0);
            FtpPlugin.init(host);
        }
        Menu.Item item = host.getMenu().find(Texts.FTP_TITLE);
        assertEquals(1, item.argument);
        item.select();
        Screen current = App.getDisplay().getCurrent();
        // Without a network the no-network dialog is shown over the window.
        return (FtpServerWindow) (current instanceof FtpServerWindow ? current : current.previous);
    }

    private static void assertStopped() throws IOException {
        try (Socket s = new Socket("127.0.0.1", 1521)) {
            fail("server still accepts connections");
        } catch (ConnectException expected) {
            // stopped
        }
    }

    @Test
    public void clientListsUploadsAndDownloads() throws Exception {
        FtpServerWindow window = open();
        // The address field shows the server's local address with the fixed port.
        assertEquals("ftp://" + new FtpServer().getLocalAddress() + ":1521", window.addressField.getString());
        assertTrue(App.wakeLock.isHeld());
        try (Ftp ftp = new Ftp()) {
            ftp.cmd("USER anonymous", "331");
            ftp.cmd("PASS guest@example.org", "230");
            ftp.cmd("TYPE I", "200");
            assertTrue(new String(ftp.transfer("LIST", null), StandardCharsets.UTF_8).contains("navlog.txt"));
            ftp.transfer("STOR track.gpx", "<gpx/>".getBytes(StandardCharsets.UTF_8));
            assertEquals("log line\n", new String(ftp.transfer("RETR navlog.txt", null), StandardCharsets.UTF_8));
        }
        // STOR writes the file into the folder the host resolves for app.
        assertEquals("<gpx/>", Files.readString(new File(host.getPath("app"), "track.gpx").toPath()));
        assertFalse("naming navlog.txt closes the log", Log.isOpen());

        window.fire(App.BACK);
        assertStopped();
        assertFalse(App.wakeLock.isHeld());
        assertSame(App.getInstance().mainScreen, App.getDisplay().getCurrent());
    }

    @Test
    public void noNetworkDialogAnswers() throws Exception {
        for (UiCommand answer : new UiCommand[] {Dialogs.helpCommand, Dialogs.closeCommand}) {
            FtpServerWindow window = open();
            // Running ServerIpDisplay with the loopback address is what shows the no-network
            // dialog over the window here.
            new ServerIpDisplay(new FtpServerListener(window), "127.0.0.1").run();
            Screen dialog = App.getDisplay().getCurrent();
            assertEquals(Texts.NO_NETWORK_TITLE, dialog.getTitle());
            dialog.fire(answer);
            assertStopped();
            assertTrue(window.stopped);
        }
        // Across the two answers exactly one URL is opened, and it ends in
        // connectwithnetwork.html.
        assertEquals(1, host.getPlatform().getOpenedUrls().size());
        assertTrue(host.getPlatform().getOpenedUrls().get(0).endsWith("connectwithnetwork.html"));
    }
}
