/*
 * Base for geometry records. ShpReader passes the record header to the constructor, calls readBody
 * and then attaches the matching dBASE record. The attribute helpers return -1 or null when no
 * record is attached.
 */
package unnamed;

public abstract class Shape {
    public DbfRecord record;

    public ShapeRecordHeader header;

    protected Shape(ShapeRecordHeader header) {
        this.header = header;
    }

    public int getIndex() {
        return record != null ? record.integerValue(0) : -1;
    }

    public String describeAttributes(String separator) {
        return record != null ? record.describe(separator) : null;
    }

    /**
     * Throws when the column name is unknown.
     */
    public String getAttribute(String name) throws Exception {
        return record != null ? record.stringValue(record.requireFieldIndex(name)) : null;
    }

    public abstract void readBody(BinaryReader bodyReader,
                                  CoordinateTransform projection);
}
