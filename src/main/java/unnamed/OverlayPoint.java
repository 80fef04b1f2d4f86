/*
 * Pairs a geographic coordinate with an optional screen position; toString appends the screen x,y
 * only when it is set.
 */
package unnamed;

public class OverlayPoint {
    public int[] screen;
    public Coordinate geo;

    public OverlayPoint(Coordinate geo) {
        this.geo = geo;
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(geo);
        if (screen != null) {
            b.append(" / ");
            b.append(screen[0]).append(",");
            b.append(screen[1]);
        }
        return b.toString();
    }
}
