/*
 * A two-dimensional point read as two doubles, x then y, and replaced by the projection's output
 * when a projection is given.
 */
package unnamed;

public class Point {
    public double x;
    public double y;

    void read(BinaryReader rd, CoordinateTransform projection) {
        this.x = rd.readDouble(false);
        this.y = rd.readDouble(false);
        if (projection != null) {
            double[] projected = projection.transform(x, y);
            x = projected[0];
            y = projected[1];
        }
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
