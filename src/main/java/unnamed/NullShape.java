/*
 * Stands for a record with no geometry; its body reads no bytes.
 */
package unnamed;

public class NullShape extends Shape {
    public NullShape(ShapeRecordHeader header) {
        super(header);
    }

    @Override
    public void readBody(BinaryReader rd, CoordinateTransform projection) {
    }
}
