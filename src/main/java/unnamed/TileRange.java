/*
 * Result of computeCells: the first cell of each column and how many more cells follow it.
 */
package unnamed;

public class TileRange {
    public long[] cells;
    public int offset;
}
