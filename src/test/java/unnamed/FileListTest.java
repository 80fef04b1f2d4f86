/*
 * Checks FileList in two ways: walking a local folder to a given depth, and parsing text whose
 * first line is a status and whose other lines each hold a type, a size and a path. difference()
 * is then tested in both directions and with its second flag set.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes each entry as d: or f: plus its relative name, joined by spaces, so one string checks
     * both the order and the kind of every entry.
     */
    private static String names(FileList l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.size(); i++) {
            sb.append(l.get(i).isDirectory() ? "d:" : "f:").append(l.get(i).name).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void localDepth() throws Exception {
        File root = tmp.newFolder("tracks");
        new File(root, "sub/deep").mkdirs();
        new File(root, "a.gpx").createNewFile();
        new File(root, "sub/deep/b.gpx").createNewFile();
        String[] roots = {"file://" + root.getPath()};
        // Depth 1 keeps only direct children. Depth -1 reaches the deepest file, and each folder
        // is listed before its contents.
        assertEquals("f:a.gpx d:sub", names(new FileList(1, roots)));
        FileList all = new FileList(-1, roots);
        assertEquals("f:a.gpx d:sub d:sub/deep f:sub/deep/b.gpx", names(all));
        // getPath(false) starts with the root folder's name, tracks, while getBaseName drops every
        // directory part.
        assertEquals("tracks/sub/deep/b.gpx", all.get(3).getPath(false));
        assertEquals("b.gpx", all.get(3).getBaseName());
    }

    @Test
    public void parseAndDifference() {
        // Lines may end in \n or \r\n. A line is split only at its first two semicolons, so the
        // name a;b.gpx stays whole. Parsed entries have no localPath.
        FileList remote = FileList.parse("OK;tracks\nd;0;sub\nf;12;sub/x.gpx\r\nf;3;a;b.gpx\n");
        assertEquals("d:sub f:sub/x.gpx f:a;b.gpx", names(remote));
        assertEquals(12, remote.get(1).getSize());
        assertNull(remote.get(1).localPath);
        FileList local = FileList.parse("OK;tracks\nf;5;sub/x.gpx\nf;1;new.gpx\n");
        // local minus remote keeps only new.gpx. The flag set to true also keeps sub/x.gpx, which
        // both listings hold, with sizes 5 and 12. remote minus local gives sub and a;b.gpx.
        assertEquals("f:new.gpx", names(FileList.difference(false, false, local, remote)));
        assertEquals("f:sub/x.gpx f:new.gpx", names(FileList.difference(false, true, local, remote)));
        assertEquals("d:sub f:a;b.gpx", names(FileList.difference(false, false, remote, local)));
        try {
            // A status line starting with ERROR is rejected with IllegalArgumentException.
            FileList.parse("ERROR;3;no folder");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
