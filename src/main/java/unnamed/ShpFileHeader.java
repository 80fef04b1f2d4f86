/*
 * Reads the 100-byte shapefile header: file code (discarded), 20 unused bytes, length, version,
 * shape type, the x/y bounding box and 32 trailing bytes that are skipped.
 */
package unnamed;

class ShpFileHeader {
    public int version;

    public int fileLength;

    public int shapeType;

    public double minX;

    public double minY;

    public double maxX;

    public double maxY;

    public void read(BinaryReader rd) {
        rd.readInt(true);
        rd.skip(20);
        // Stored in 16-bit words, hence doubled to bytes.
        this.fileLength = rd.readInt(true) * 2;
        this.version = rd.readInt(false);
        this.shapeType = rd.readInt(false);
        this.minX = rd.readDouble(false);
        this.minY = rd.readDouble(false);
        this.maxX = rd.readDouble(false);
        this.maxY = rd.readDouble(false);
        rd.skip( 32);
    }
}
