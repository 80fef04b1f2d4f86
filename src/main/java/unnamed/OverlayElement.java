/*
 * Base for overlay elements: name, type text, points and a cached renderer, plus the grid
 * arithmetic the tiled index uses. Level i pairs gridSizes[i], the cell edge, with zoomScales[i],
 * the scale above which OverlayPostProcessor picks that level.
 */
package unnamed;

public abstract class OverlayElement {

    public static final double[] gridSizes = { 1.0 / 512.0, 1.0 / 64.0,
            1.0 / 8.0, 1.0, 1.0 * 8 };

    public static final double[] zoomScales = { 1.0, 8.0, 64.0, 512.0, 4096.0 };

    public ElementRenderer renderer;

    public String name;

    public String type;

    public OverlayPoint[] points;

    public OverlayPoint[] getPoints() {
        return points;
    }

    public String toString() {
        return getClass().getName() + ": " + name;
    }

    public static long cellIndex(int idx, double lX, double lY) {
        double dGridSize = gridSizes[idx];
        long gX = (long) (lX / dGridSize);
        long gY = (long) (lY / dGridSize);
        // dimY is the number of cells per column, 360 / grid size, so each column owns a block of
        // consecutive indexes: grid 1 gives 360, and (10.5, 20.2) gives 10 * 360 + 20 = 3620.
        long dimY = (long) (360.0 / dGridSize);

        return gX * dimY + gY;
    }

    public static void computeCells(int idx, double dLeft, double dRight,
            double dTop, double dBottom, TileRange range) {

        double dGridSize = gridSizes[idx];
        long dimY = (long) (360.0 / dGridSize);
        long gX0 = (long) (dRight / dGridSize);
        long gX1 = (long) (dLeft / dGridSize);
        long gY0 = (long) (dTop / dGridSize);
        long gY1 = (long) (dBottom / dGridSize);
        // Example with grid 1: left 10.2, right 12.7, top 40.1 and bottom 43.9 give columns 10 to
        // 12, cells 3640, 4000 and 4360, and offset 3, so each column spans its start cell plus
        // three more.
        int dx = (int) (gX0 - gX1) + 1;
        int dy = (int) (gY1 - gY0);
        long[] cells = new long[dx];
        int cIdx = 0;
        for (long g = gX1; g <= gX0; g++) {
            cells[cIdx] = g * dimY + gY0;
            cIdx++;
        }

        range.offset = dy;
        range.cells = cells;
    }
}
