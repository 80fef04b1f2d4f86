/*
 * Parses a point record, whose body is exactly one point.
 */
package unnamed;

public class PointShape extends Shape {
    public Point point = new Point();

    public PointShape(ShapeRecordHeader header) {
        super(header);
    }

    @Override
    public void readBody(BinaryReader rd, CoordinateTransform transform) {
        point.read(rd, transform);
    }
}
