/*
 * Parses a multipoint record body: it skips the 32-byte bounding box, reads the point count and
 * then that many points, applying the projection to each.
 */
package unnamed;

public class MultiPointShape extends Shape {
    public Point[] points;

    public MultiPointShape(ShapeRecordHeader header) {
        super(header);
    }

    @Override
    public void readBody(BinaryReader rd, CoordinateTransform projection) {
        rd.skip(32);
        int numPoints = rd.readInt(false);
        // 4 bytes of shape type, 32 of box and 4 of count, plus 16 per point: 3 points need 40 +
        // 48 = 88 bytes, which must fit within contentLength. Long arithmetic keeps huge counts
        // from overflowing.
        long bodyLength = 40L + 16L * numPoints;
        if (numPoints < 0 || bodyLength > header.contentLength) {
            throw new RuntimeException("Invalid MultiPointRecord, points: " + numPoints
                    + " length: " + header.contentLength);
        }
        this.points = new Point[numPoints];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point();
            points[i].read(rd, projection);
        }
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("MultiPoint,");
        for (int i = 0; i < points.length; i++) {
            buf.append(points[i].toString());
        }
        return buf.toString();
    }
}
