/*
 * Elements that touch one grid cell; key is the cell index, -1 until set.
 */
package unnamed;

public class TileBucket {
    public long key = -1;
    public ObjectList elements = new ObjectList(4);
}
