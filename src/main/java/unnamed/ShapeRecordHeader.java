/*
 * Reads the 12-byte header in front of each shape body.
 */
package unnamed;

class ShapeRecordHeader {
    public int recordNumber;

    public int contentLength;

    public int shapeType;

    public void read(BinaryReader rd) {
        this.recordNumber = rd.readInt(true);
        // The format counts length in 16-bit words, so doubling gives bytes; the length includes
        // the 4-byte shape type read next.
        this.contentLength = rd.readInt(true) * 2;
        this.shapeType = rd.readInt(false);
    }

    @Override
    public String toString() {
        return "Nr." + recordNumber + ", " + contentLength + ", t: " + shapeType;
    }
}
