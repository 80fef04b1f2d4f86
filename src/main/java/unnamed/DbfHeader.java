/*
 * Parses a dBASE file header: first the fixed 32-byte block with the record count and lengths,
 * then field descriptors up to the terminator. It builds the ordered fields array and a map from
 * name to position, then moves the reader to headerLength, where the first record starts.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

class DbfHeader {
    public Hashtable fieldIndex = new Hashtable();

    public byte version;

    public byte[] lastUpdate;

    public int recordCount;

    public short headerLength;

    public short recordLength;

    public DbfField[] fields;

    public void read(BinaryReader rd) {
        this.version = rd.readBytes(1)[0];
        this.lastUpdate = rd.readBytes(3);
        this.recordCount = rd.readInt(false);
        this.headerLength = rd.readShort(false);
        this.recordLength = rd.readShort(false);
        rd.skip(20);
        Vector fieldList = new Vector();
        for (;;) {
            DbfField field = new DbfField();
            field.readDescriptor(rd);
            if (field.endOfFields) {
                break;
            }
            fieldList.addElement(field);
        }
        fields = new DbfField[fieldList.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = (DbfField) fieldList.elementAt(i);
            // A duplicate column name overwrites the earlier entry, so a lookup returns the last
            // position.
            fieldIndex.put(fields[i].name, new Integer(i));
        }
        // Bytes between the terminator and headerLength are skipped; nothing is skipped when the
        // reader is already at or past it.
        int skip = headerLength - rd.position();
        if (skip > 0) {
            System.out.println("WARNING: Need to skip byted \"" + skip + "\"");
            rd.skip(skip);
        }
    }
}
