/*
 * Holds the parsed values of one dBASE record in the header's column order and gives access by
 * position or, through the header's name map, by column name. read takes the record's leading flag
 * byte and then every column in order.
 */
package unnamed;

public class DbfRecord {
    private DbfHeader header;

    boolean endOfFile;

    private Object[] values;

    DbfRecord(DbfHeader h) {
        header = h;
        values = new Object[header.fields.length];
    }

    public String stringValue(int index) {
        return values[index] != null ? values[index].toString() : null;
    }

    /**
     * Throws if the value is null or a Double, since only numeric columns without decimals hold an
     * Integer.
     */
    public int integerValue(int i) {
        return ((Integer) values[i]).intValue();
    }

    public int fieldCount() {
        return header.fields.length;
    }

    public String fieldName(int i) {
        return header.fields[i].name;
    }

    /**
     * Each pair is written as "name: value" followed by sep, including after the last pair; null
     * values print as "null".
     */
    public String describe(String sep) {
        StringBuffer sbf = new StringBuffer();
        int nc = fieldCount();
        for (int i = 0; i < nc; i++) {
            sbf.append(fieldName(i)).append(": ").append(stringValue(i));
            sbf.append(sep);
        }
        return sbf.toString();
    }

    /**
     * Returns -1 for an unknown name; requireFieldIndex turns that into a checked exception.
     */
    public int fieldIndex(String fieldName) {
        Object o = header.fieldIndex.get(fieldName);
        int result = -1;
        if (o != null) {
            result = ((Integer) o).intValue();
        }
        return result;
    }

    public int requireFieldIndex(String name) throws Exception {
        int index = fieldIndex(name);
        if (index < 0) {
            throw new Exception("Field not found \"" + name + "\"");
        }
        return index;
    }

    void read(BinaryReader rd) {
        // 0x1A ends the table and leaves values unset. Records starting with 0x20 and with '*' are
        // both parsed in full, and any other byte throws.
        byte startByte = rd.readByte();
        if (startByte == 0x1A) {
            endOfFile = true;
        } else {
            if (startByte == 0x20 || startByte == '*') {
                for (int i = 0; i < header.fields.length; i++) {
                    values[i] = header.fields[i].readValue(rd);
                }
            } else {
                throw new RuntimeException(
                        "Start record byte not found 0x20 or '*', current: " + startByte);
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
