/*
 * Checks that overlay elements are drawn into map tiles at the expected pixels. Two tests build an
 * OverlayPostProcessor over an .ovl or a shape file and read pixel colours from the RenderTarget
 * it returns. The third test draws through the map view, with the overlays to show chosen in
 * OverlayManager. Files go into a JUnit temporary folder, and their coordinates come from the
 * fixed PROJ, so each element maps back to a known pixel.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OverlayDrawingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 100 m per pixel; pixel 0,0 is at 16 E, 48 N. */
    static final MapDataSource PROJ = new MapDataSource(100, 16, 48);

    /**
     * A blue 10x10 box around pixel 50,50 and a green circle of 30 pixels around -5,128, in the
     * left neighbour tile but reaching into this one.
     */
    private String writeOvl(String name) throws Exception {
        // getTile gives the geographic coordinate of a pixel, so an element written at that
        // coordinate should land on that pixel when drawn with the same PROJ.
        Coordinate box = PROJ.getTile(50, 50);
        // Pixel -5 lies left of pixel 0, so the circle's centre is in the neighbour tile; its
        // 30-pixel size still reaches pixel 3,128, which is checked below.
        Coordinate circle = PROJ.getTile(-5, 128);
        File f = new File(tmp.getRoot(), name);
        // This is needed when the name has a folder, as "overlays/a.ovl" in the map view test
        // does.
        f.getParentFile().mkdirs();
        // The symbols are written to an [Overlay] section giving their count, then one [Symbol n]
        // section each with type, position, colour and size; by the assertions, Col=255 draws blue
        // and Col=2 draws green.
        Files.writeString(f.toPath(), "[Overlay]\nSymbols=2\n[Symbol 1]\nTyp=5\nXKoord="
                + box.getLon() + "\nYKoord=" + box.getLat() + "\nCol=255\nArea=2\nWidth=10\n"
                + "Height=10\n[Symbol 2]\nTyp=6\nXKoord=" + circle.getLon() + "\nYKoord="
                + circle.getLat() + "\nCol=2\nArea=2\nWidth=30\nHeight=30\n");
        return f.getPath();
    }

    @Test
    public void drawsElementsOfTileAndNeighbours() throws Exception {
        RenderTarget t = new OverlayPostProcessor(new String[] {writeOvl("a.ovl")})
                .createRoute(PROJ, 16, 1, 1, new RenderTarget(256, 256));
        // Pixel 50,50 is the box's centre and gets its colour with full alpha.
        assertEquals(0xFF0000FF, t.getRGB(50, 50));
        // Pixel 3,128 is 8 pixels right of the circle's centre at -5,128, so an element of the
        // left neighbour is drawn where it reaches this tile.
        assertEquals(0xFF00FF00, t.getRGB(3, 128));
        // Far from both elements, the pixel stays 0, fully transparent.
        assertEquals(0, t.getRGB(200, 200));
    }

    @Test
    public void drawsShapeFileLinesWithoutTypeInTheDefaultStyle() throws Exception {
        Coordinate a = PROJ.getTile(10, 100);
        Coordinate b = PROJ.getTile(200, 100);
        // The .dbf shares the shape file's base name and holds only a NAME field, with no type
        // field, so the line falls back to the default style, red by the assertion below.
        Files.write(tmp.getRoot().toPath().resolve("w.dbf"), OverlayReadingTest.dbf(0, "NAME", "Weg"));
        File shp = new File(tmp.getRoot(), "w.shp");
        // Shape type 3 is a poly line, here from pixel 10,100 to pixel 200,100.
        Files.write(shp.toPath(), OverlayReadingTest.shp(3, a.getLon(), a.getLat(), b.getLon(), b.getLat()));
        RenderTarget t = new OverlayPostProcessor(new String[] {shp.getPath()})
                .createRoute(PROJ, 16, 1, 1, new RenderTarget(256, 256));
        // Pixel 100,100 lies on that horizontal line.
        assertEquals(0xFFFF0000, t.getRGB(100, 100));
    }

    @Test
    public void activeOverlaysDrawOnTheMapView() throws Exception {
        // The active overlays below are given by bare file name and are found in the overlays
        // folder under this root.
        Config.getInstance().setRoot(tmp.getRoot().getPath());
        writeOvl("overlays/a.ovl");
        MapView view = MapManager.getInstance().getMapView();
        view.setProjection(PROJ);
        OverlayManager.getInstance().setActiveOverlays(new String[] {"a.ovl"});
        assertArrayEquals(new String[] {"a.ovl"},
                OverlayManager.getInstance().getActiveOverlays());
        Marker marker = new Marker();
        // The count is taken first so that the load can be shown to cause exactly one repaint.
        int repaints = view.display.getRepaintCount();
        // Calling run directly does the load on this thread, so the checks below need no waiting.
        new LoadTask(view, marker, new MapEvent(1, 1, 5), -1).run();
        assertTrue(marker.isLoaded(new MapEvent(1, 1, 5), 3));
        assertEquals(repaints + 1, view.display.getRepaintCount());
        // The tile the view loaded last has the active overlay's box drawn on it.
        assertEquals(0xFF0000FF, view.getLastTile().getRGB(50, 50));
        // Clearing the active overlays and refreshing redraws the tile without them, so the box
        // pixel goes back to 0.
        OverlayManager.getInstance().setActiveOverlays(new String[0]);
        view.refresh();
        assertEquals(0, view.getLastTile().getRGB(50, 50));
    }
}
