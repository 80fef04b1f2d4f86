/*
 * Spatial index over elements from plain sources: at construction every element is read once and
 * its points are registered, per grid level, in a hashtable of cell buckets. lookup then gathers
 * the buckets of the cells a box covers. Points are placed by latitude on the first grid axis and
 * longitude on the second, and cells that a segment passes through between two points are
 * registered too.
 */
package unnamed;

import java.util.Hashtable;

public class TiledOverlayIndex implements OverlayIndex {
    /**
     * One table per grid level, mapping a Long cell index to its TileBucket.
     */
    private Hashtable[] buckets = new Hashtable[OverlayElement.gridSizes.length];

    private ObjectList elements = new ObjectList();

    public TiledOverlayIndex(ElementSource[] sources) throws Exception {

        ObjectList list = ElementCollector.collectAll(sources, null);
        long s = System.currentTimeMillis();
        for (int i = 0; i < OverlayElement.gridSizes.length; i++) {
            buildBuckets(i, list);
        }

        // The bucket building time is logged in milliseconds.
        s = System.currentTimeMillis() - s;
        Log.debug("Dur-CalcAddresses: " + s);

    }

    public TileBucket[] lookup(int index, double dLeft, double dRight,
            double dTop, double dBottom) {

        Hashtable buckets = this.buckets[index];
        // A level without a table gets an empty one, so lookup then returns only null slots.
        if (buckets == null) {
            buckets = new Hashtable();
            this.buckets[index] = buckets;
        }

        TileRange range = new TileRange();
        OverlayElement.computeCells(index, dLeft, dRight, dTop, dBottom, range);

        int width = range.cells.length;
        // Sized for the full box, offset + 1 cells per column; found buckets fill it from the
        // start and the rest stays null, as OverlayRenderer expects. Example: 3 columns with
        // offset 3 give 12 slots.
        TileBucket[] vals = new TileBucket[(range.offset + 1) * width];

        int idx = 0;
        for (int x = 0; x < width; x++) {
            long cLeft = range.cells[x];
            long cRight = range.offset + cLeft;
            for (long cell = cLeft; cell <= cRight; cell++) {
                // The long is boxed to a Long, matching the keys addToBucket stores.
                TileBucket bucket = (TileBucket) buckets.get(cell);
                if (bucket != null) {
                    vals[idx] = bucket;
                    idx++;
                }
            }
        }

        return vals;
    }

    private void addSegments(Hashtable buckets, int index,
            OverlayElement element, OverlayPoint[] points) {

        double gSize = OverlayElement.gridSizes[index];

        long lastCell = -1;
        double lX = 0, lY = 0;
        for (int count = 0; count < points.length; count++) {
            OverlayPoint point = points[count];

            double nLat = point.geo.getLat();
            double nLong = point.geo.getLon();

            long cell = OverlayElement.cellIndex(index, nLat, nLong);
            // Nothing is added while consecutive points stay in the same cell.
            if (cell != lastCell) {
                // The first point is added with first true, which bypasses the duplicate check.
                addToBucket(buckets, cell, element, count == 0);
                if (count > 0) {
                    double dx = nLat - lX;
                    double dy = nLong - lY;

                    double distance = Math.sqrt(dx * dx + dy * dy);
                    // Segments no longer than one cell edge add only the new point's cell.
                    if (distance > gSize) {
                        dx = dx / distance;
                        dy = dy / distance;

                        // Samples the segment every gSize, stopping gSize short of the new point;
                        // distance = 3.5 with gSize 1 samples at 1 and 2.
                        double s = distance - gSize;
                        // lastCell ends as the last sampled cell, so the next point is compared
                        // against that.
                        lastCell = cell;
                        // also register the cells crossed between two points
                        for (double i = gSize; i < s; i += gSize) {
                            long sCell = OverlayElement.cellIndex(index, lX + i
                                    * dx, lY + i * dy);
                            if (sCell != lastCell) {
                                addToBucket(buckets, sCell, element, false);
                            }
                            lastCell = sCell;
                        }
                    } else {
                        lastCell = cell;
                    }
                } else {
                    lastCell = cell;
                }
            }
            lX = nLat;
            lY = nLong;
        }
    }

    private static void addToBucket(Hashtable buckets, long cell,
            OverlayElement element, boolean first) {

        TileBucket bucket = (TileBucket) buckets.get(new Long(cell));
        if (bucket == null) {
            // A new bucket records its cell and starts with this element.
            bucket = new TileBucket();
            bucket.key = cell;
            buckets.put(new Long(cell), bucket);
            bucket.elements.add(element);
        } else {
            // feature als erstes Element hinzufügen, alles andere nur wenn
            // nicht schon in der Liste
            if (first) {
                bucket.elements.add(element);
            } else if (!bucket.elements.contains(element)) {
                bucket.elements.add(element);
            }
        }
    }

    protected void buildBuckets(int index, ObjectList elements) throws Exception {
        Hashtable buckets = new Hashtable();
        this.buckets[index] = buckets;

        int size = elements.size();
        Object[] vals = elements.getElements();
        // The backing array is read directly, so only the first size entries are used.
        for (int i = 0; i < size; i++) {

            OverlayElement element = (OverlayElement) vals[i];

            // don't show text elements in overview
            if (index > 0 && element instanceof TextElement) {
                continue;
            }

            OverlayPoint[] points = element.getPoints();

            // An element without points aborts the whole build.
            if (points != null) {
                addSegments(buckets, index, element, points);
            } else {
                throw new Exception("No Points? " + element);
            }
        }
    }
}
