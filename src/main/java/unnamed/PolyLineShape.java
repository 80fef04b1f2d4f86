/*
 * Parses a polyline record into a flat points array plus the start index of each part. Part i runs
 * from partIndices[i] up to the next start, or to the end of points for the last part.
 */
package unnamed;

public class PolyLineShape extends Shape {
    public int[] partIndices;

    public Point[] points;

    public PolyLineShape(ShapeRecordHeader header) {
        super(header);
    }

    @Override
    public void readBody(BinaryReader rd, CoordinateTransform projection) {
        rd.skip(32);
        int numParts = rd.readInt(false);
        int numPoints = rd.readInt(false);
        // 4 bytes of type, 32 of box and two 4-byte counts give 44, plus 4 per part index and 16
        // per point: 2 parts with 5 points need 44 + 8 + 80 = 132 bytes.
        long bodyLength = 44L + 4L * numParts + 16L * numPoints;
        if (numParts < 0 || numPoints < 0 || bodyLength > header.contentLength) {
            throw new RuntimeException("Invalid PolyLineRecord, parts: " + numParts
                    + " points: " + numPoints + " length: " + header.contentLength);
        }
        partIndices = new int[numParts];
        for (int i = 0; i < partIndices.length; i++) {
            int index = rd.readInt(false);
            // Indices must lie in 0..numPoints and never decrease, which keeps every part range
            // inside points.
            if (index < 0 || index > numPoints || (i > 0 && index < partIndices[i - 1])) {
                throw new RuntimeException("Invalid part index in PolyLineRecord: " + index);
            }
            partIndices[i] = index;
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
        // getIndex gives -1 when no attribute record is attached.
        buf.append("(" + getIndex() + ")PolyLineRecord,");
        for (int i = 0; i < partIndices.length; i++) {
            int stopPoint;
            if (i < partIndices.length - 1) {
                stopPoint = partIndices[i + 1];
            } else {
                stopPoint = points.length;
            }
            buf.append("#");
            buf.append(partIndices[i]).append(",");
            buf.append(String.valueOf(stopPoint - partIndices[i]));
            for (int j = this.partIndices[i]; j < stopPoint; j++) {
                buf.append(points[j].toString());
            }
        }
        return buf.toString();
    }
}
