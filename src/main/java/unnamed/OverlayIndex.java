/*
 * Returns the tile buckets of one grid level that cover a bounding box.
 */
package unnamed;

public interface OverlayIndex {

    public TileBucket[] lookup(int index, double dLeft, double dRight,
            double dTop, double dBottom);
}
