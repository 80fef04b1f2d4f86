/*
 * Checks how overlay files become drawable elements: .ovl, shape files with .dbf attributes and
 * .mf property and style files, UserObject XML, and KML. Each is read through OverlayReaderFactory
 * and ElementCollector, and error messages are taken from OverlayLoader.create. Side files are
 * found by the overlay's base name in the same temporary folder. The shp and dbf builders create
 * the binary inputs byte by byte, and OverlayDrawingTest reuses them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OverlayReadingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Byte arrays are written as they are, and anything else as the UTF-8 text of toString; the
     * path is returned for read or error.
     */
    private String write(String name, Object content) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), content instanceof byte[] ? (byte[]) content
                : content.toString().getBytes("UTF-8"));
        return f.getPath();
    }

    private static ObjectList read(String path) throws Exception {
        return ElementCollector.collect(
                OverlayReaderFactory.create(path, CoordinateTransform.DEFAULT), null);
    }

    /**
     * Returns null when the loader accepts the file, else the message of the exception it threw.
     */
    private static String error(String path) {
        try {
            OverlayLoader.create(new String[] {path});
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * A one-record .shp; type 8 (multi point) gets a box and a point count first, type 3 (poly
     * line) a box, one part, the point count and the part's start.
     */
    static byte[] shp(int type, double... xy) {
        // Content length: 4 bytes of type, 36 more for a multi point (box and count), 44 for a
        // poly line (box, part count, point count, one part start), then 8 per double. For
        // example, shp(1, 16.3, 48.3) gives 4 + 0 + 16 = 20.
        int len = 4 + (type == 8 ? 36 : type == 3 ? 44 : 0) + 8 * xy.length;
        // A 100-byte file header, an 8-byte record header, then the content; the point above makes
        // 128 bytes.
        ByteBuffer b = ByteBuffer.allocate(108 + len);
        // File code 9994 and 20 unused bytes, then the file length in 16-bit words, all
        // big-endian; 128 bytes give 64.
        b.putInt(9994).put(new byte[20]).putInt((108 + len) / 2);
        // Version 1000 and shape type are little-endian, followed by 64 zero bytes for the eight
        // bounding doubles, which ends the 100-byte header.
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(type).put(new byte[64]);
        // Record number 1 and the content length in words are big-endian again, as the shapefile
        // format mixes byte orders.
        b.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt(len / 2);
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(type);
        if (type == 8) {
            // A zero box of 32 bytes, then the point count, which is half the number of doubles.
            b.put(new byte[32]).putInt(xy.length / 2);
        }
        if (type == 3) {
            // A zero box, one part, the point count, and that part's start at point 0.
            b.put(new byte[32]).putInt(1).putInt(xy.length / 2).putInt(0);
        }
        // Values go out in the order given, as x,y pairs; the callers pass lon before lat.
        for (double d : xy) {
            b.putDouble(d);
        }
        return b.array();
    }

    /**
     * A one-record .dbf of fields of 10 characters: name, value, name, value...; a value of digits
     * or blanks makes a numeric field, any other a text field; pad bytes follow the header's
     * terminator.
     */
    static byte[] dbf(int pad, String... nv) {
        int n = nv.length / 2;
        // A 32-byte header, 32 bytes per field, the terminator, the pad, a deletion flag, 10 bytes
        // per value and the end byte: 35 + pad + 42n.
        ByteBuffer b = ByteBuffer.allocate(35 + pad + 42 * n).order(ByteOrder.LITTLE_ENDIAN);
        // Version 3, a zero date, one record, the header length 33 + pad + 32n (which covers the
        // pad), the record length 1 + 10n, and 20 reserved bytes, 32 in all.
        b.put((byte) 3).put(new byte[3]).putInt(1).putShort((short) (33 + pad + 32 * n))
                .putShort((short) (1 + 10 * n)).put(new byte[20]);
        for (int i = 0; i < n; i++) {
            // A 32-byte descriptor: the name zero-filled to 11 bytes, the type, 4 reserved bytes,
            // length 10, and 15 zero bytes; copyOf cuts names longer than 11 bytes.
            b.put(Arrays.copyOf(nv[2 * i].getBytes(), 11))
                    .put((byte) (nv[2 * i + 1].matches("[0-9 ]*") ? 'N' : 'C')).put(new byte[4])
                    .put((byte) 10).put(new byte[15]);
        }
        // 0x0D ends the descriptors; the pad lies between it and the record, and 0x20 marks the
        // record as not deleted.
        b.put((byte) 0x0D).put(new byte[pad]).put((byte) 0x20);
        for (int i = 0; i < n; i++) {
            // Values must be at most 10 characters, since %-10s pads but does not cut.
            b.put(String.format("%-10s", nv[2 * i + 1]).getBytes());
        }
        // The 0x1A end-of-file byte fills the last place of the buffer.
        return b.put((byte) 0x1A).array();
    }

    @Test
    public void readsOvl() throws Exception {
        // Symbol 1 is a two-point line (Typ=3), symbol 2 a circle (Typ=6), and symbol 3 a text
        // (Typ=2).
        String path = write("a.ovl", "[Overlay]\nSymbols=3\n[Symbol 1]\nTyp=3\nPunkte=2\n"
                + "XKoord0=16\nYKoord0=48\nXKoord1=16.5\nYKoord1=48.5\nCol=1\nSize=102\n"
                + "[Symbol 2]\nTyp=6\nXKoord=16.1\nYKoord=48.1\nCol=255\nArea=2\nWidth=8\n"
                + "[Symbol 3]\nTyp=2\nXKoord=16.2\nYKoord=48.2\nCol=2\nText=Hi\nSize=120\nDir=190\n");
        ObjectList l = read(path);
        PathElement p = (PathElement) l.get(0);
        assertEquals(48.5, p.points[1].geo.getLat(), 1e-9);
        // Col=1 with Size=102 reads as red with width 2.
        assertEquals(new LineStyle(0xFF0000, 2), p.style);
        CircleElement c = (CircleElement) l.get(1);
        assertEquals(255, c.fill.color);
        assertEquals(8, c.width);
        TextElement t = (TextElement) l.get(2);
        assertEquals("Hi", t.text);
        assertEquals(0xFF00, t.color);
        // A text element takes its section name as its type.
        assertEquals("Symbol 3", t.type);
        // Size=120 gives font size 20 and Dir=190 gives angle 90.
        assertEquals(20, t.fontSize, 0);
        assertEquals(90, t.angle, 0);

        // a projection moves single points as it moves lines
        ObjectList moved = ElementCollector.collect(OverlayReaderFactory.create(path,
                new CoordinateTransform() {
                    @Override
                    public double[] transform(double lon, double lat) {
                        // Shifts every point one degree east.
                        return new double[] {lon + 1, lat};
                    }
                }), null);
        // The line's end moves from 16.5 to 17.5.
        assertEquals(17.5, ((PathElement) moved.get(0)).points[1].geo.getLon(), 1e-9);
        // The text's single point moves from 16.2 to 17.2, just as the line's points do.
        assertEquals(17.2, ((TextElement) moved.get(2)).points[0].geo.getLon(), 1e-9);
    }

    @Test
    public void readsShapeFile() throws Exception {
        // These properties name the .dbf fields that give each element's name and type.
        write("s.prop.mf", "ObjectNameField: NAME\nObjectTypeField: KIND\n");
        write("s.dbf", dbf(0, "NAME", "Hut", "KIND", "hut"));
        // The style is looked up by the type value "hut" taken from the KIND field.
        write("s.style.mf", "hut: line=#00FF00 width=4\n");
        // Shape type 1, a single point, becomes a CircleElement.
        CircleElement c = (CircleElement) read(write("s.shp", shp(1, 16.3, 48.3))).get(0);
        assertEquals("Hut", c.name);
        assertEquals(16.3, c.points[0].geo.getLon(), 1e-9);
        // #00FF00 gains full alpha, giving 0xFF00FF00.
        assertEquals(new LineStyle(0xFF00FF00, 4), c.style);
    }

    @Test
    public void readsDbfWithPaddedHeader() throws Exception {
        write("p.prop.mf", "ObjectNameField: NAME\n");
        // Four pad bytes follow the terminator; the name is still found, so the record is read
        // after the pad that the header length covers.
        write("p.dbf", dbf(4, "NAME", "Hut"));
        assertEquals("Hut", ((CircleElement) read(write("p.shp", shp(1, 16.3, 48.3))).get(0)).name);
    }

    @Test
    public void readsDeletedDbfRecordWithBlankNumber() throws Exception {
        write("n.prop.mf", "ObjectNameField: NAME\n");
        // The empty COUNT value matches [0-9 ]*, making a numeric field of ten blanks.
        byte[] d = dbf(0, "NAME", "Hut", "COUNT", "");
        // Byte 33 + 2 * 32 = 97 is the record's deletion flag, right after the terminator at 96;
        // '*' marks the record deleted.
        d[33 + 2 * 32] = '*';
        write("n.dbf", d);
        CircleElement c = (CircleElement) read(write("n.shp", shp(1, 16.3, 48.3))).get(0);
        assertEquals("Hut", c.name);
        // The record is still read: the type lists each field as a "name: value" line, and the
        // blank number gives null.
        assertEquals("NAME: Hut\nCOUNT: null\n", c.type);
    }

    @Test
    public void readsUserObjectsAndLooksUpStylesInOrder() throws Exception {
        // Both objects share ID 7, and the two single points end up as one path of two points.
        String o = "<UserObject ID=\"7\"><Name>Trail</Name><Type>road</Type>"
                + "<Point lat=\"48.%d\" lon=\"16.%d\"/></UserObject>";
        String x = write("u.oeamtc.xml", "<Objects>" + String.format(o, 1, 1)
                + String.format(o, 2, 2) + "</Objects>");
        // This style file has the overlay's base name; its first line begins with #.
        write("u.oeamtc.style.mf", "# roads\nroad: line=#00FF00 width=3\n");
        // default.style.mf in the same folder also defines road.
        write("default.style.mf", "road: line=#0000FF fill=#800000FF\n");
        PathElement p = (PathElement) read(x).get(0);
        assertEquals(2, p.points.length);
        assertEquals("road", p.type);
        // The overlay's own style file is used ahead of the default one.
        assertEquals(new LineStyle(0xFF00FF00, 3), p.style);
        new File(tmp.getRoot(), "u.oeamtc.style.mf").delete();
        // Without the own file, default.style.mf applies: #0000FF becomes 0xFF0000FF, with width 1
        // when no width is given.
        assertEquals(new LineStyle(0xFF0000FF, 1), ((PathElement) read(x).get(0)).style);
        new File(tmp.getRoot(), "default.style.mf").delete();
        // With neither file, the line gets red at width 2.
        assertEquals(new LineStyle(0xFFFF0000, 2), ((PathElement) read(x).get(0)).style);
    }

    @Test
    public void readsKml() throws Exception {
        // A separate style file holds the style "ext", which only the polygon refers to.
        write("k.style.kml", "<kml><Style id=\"ext\"><PolyStyle><color>8000ff00</color>"
                + "</PolyStyle></Style></kml>");
        // A placemark template taking a name, a style id and a geometry.
        String pm = "<Placemark><name>%s</name><styleUrl>#%s</styleUrl>%s</Placemark>";
        // KML colours are aabbggrr: ff0000ff becomes ARGB 0xFFFF0000, and 8000ff00 becomes
        // 0x8000FF00.
        ObjectList l = read(write("k.kml", "<kml xmlns=\"http://www.opengis.net/kml/2.2\">"
                + "<Document><Style id=\"s\"><LineStyle><color>ff0000ff</color><width>3</width>"
                + "</LineStyle></Style>"
                + String.format(pm, "P", "s", "<Point><coordinates>16.1,48.1</coordinates></Point>")
                + String.format(pm, "L", "s", "<LineString><coordinates>16,48 16.2,48.2,5"
                        + "</coordinates></LineString>")
                + String.format(pm, "A", "ext", "<Polygon><outerBoundaryIs><LinearRing>"
                        + "<coordinates>16,48 16.1,48 16.1,48.1 16,48</coordinates>"
                        + "</LinearRing></outerBoundaryIs></Polygon>")
                + "</Document></kml>"));
        CircleElement c = (CircleElement) l.get(0);
        assertEquals("P", c.name);
        // A point placemark becomes a circle of width 20.
        assertEquals(20, c.width);
        assertEquals(new LineStyle(0xFFFF0000, 3), c.style);
        assertEquals(48.2, ((PathElement) l.get(1)).points[1].geo.getLat(), 1e-9);
        PolygonElement a = (PolygonElement) l.get(2);
        // The closing point that repeats the first one is kept, giving 4 points.
        assertEquals(4, a.points.length);
        assertEquals(0x8000FF00, a.fill.color);
    }

    @Test
    public void reportsErrors() throws Exception {
        // Symbols=2 announces a second section that the file does not have.
        assertEquals("Symbol section not found \"Symbol 2\"!",
                error(write("a.ovl", "[Overlay]\nSymbols=2\n[Symbol 1]\nTyp=2\n")));
        assertEquals("Section \"Overlay\" not found!", error(write("b.ovl", "[Other]\n")));
        // An unknown Typ is not an error: the list stays empty and a log line names the type.
        assertTrue(read(write("c.ovl", "[Overlay]\nSymbols=1\n[Symbol 1]\nTyp=9\n")).isEmpty());
        assertTrue(Log.lines().stream().anyMatch(s -> s.contains("Unsupported type \"9\"")));
        // Multi point (type 8) is refused.
        assertTrue(error(write("m.shp", shp(8, 16, 48))).startsWith("Unsupported shape"));
        assertEquals("Unsupported shape type \"5\"!", error(write("g.shp", shp(5, 16, 48))));
        String txt = write("d.txt", "x");
        // A file with an extension no reader handles fails with its path in the message.
        assertEquals("Creating overlay reader for file \"" + txt + "\" failed!", error(txt));
    }
}
