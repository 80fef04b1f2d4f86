/*
 * Reads shapefile records in order. The constructor reads the file header and, when a dBASE source
 * is given, the table header. Each nextShape call then reads one record header, builds the shape
 * class for its type, reads its body with the current projection and pairs it with the next table
 * record, so both files must list their records in the same order.
 */
package unnamed;

public class ShpReader {
    private BinaryReader reader;

    public ShpFileHeader header = new ShpFileHeader();

    private DbfReader dbfReader;

    private CoordinateTransform projection;

    public ShpReader(DataSource shpSource, DataSource dbfSource) {
        this.reader = new BinaryReader(shpSource);
        this.header.read(reader);
        if (dbfSource != null) {
            this.dbfReader = new DbfReader(dbfSource);
        }
    }

    public Shape nextShape() {
        Shape shape;
        if (reader.isEof()) {
            shape = null;
        } else {
            ShapeRecordHeader recordHeader = new ShapeRecordHeader();
            recordHeader.read(reader);
            shape = createShape(recordHeader);
            shape.readBody(reader, projection);
            if (dbfReader != null) {
                // Becomes null once the table reaches its end marker.
                shape.record = dbfReader.nextRecord();
            }
        }
        return shape;
    }

    /**
     * Affects only shapes read after the call.
     */
    public void setProjection(CoordinateTransform projection) {
        this.projection = projection;
    }

    /**
     * Only types 0, 1, 3 and 8 are handled; any other type throws and stops reading.
     */
    private static Shape createShape(ShapeRecordHeader header) {
        Shape result;
        switch (header.shapeType) {
            case 0:
                result = new NullShape(header);
                break;
            case 1:
                result = new PointShape(header);
                break;
            case 3:
                result = new PolyLineShape(header);
                break;
            case 8:
                result = new MultiPointShape(header);
                break;
            default:
                throw new RuntimeException("Unsupported shape type \"" + header.shapeType + "\"!");
        }
        return result;
    }
}
