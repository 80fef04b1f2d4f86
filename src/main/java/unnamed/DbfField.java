/*
 * Reads one column of a dBASE table. readDescriptor parses the column's descriptor from the
 * header, and readValue later parses that column's fixed-width text in each record. Text is turned
 * into characters one byte at a time and trimmed. Numeric columns become Integer or Double
 * depending on the decimal count, and dates stay as plain strings. The byte and char buffers are
 * made on the first value read and reused for every later record of the same column.
 */
package unnamed;

class DbfField {
    public String name;

    public char type;

    public int length;

    public byte decimalCount;

    public boolean endOfFields;

    public byte[] rawBuffer;

    public char[] charBuffer;

    /**
     * A descriptor is 32 bytes: 11 name bytes, the type byte, 4 skipped bytes, the length, the
     * decimal count and 14 skipped bytes. A first byte of 0x0D instead marks the end of the
     * descriptor list and only sets endOfFields.
     */
    public void readDescriptor(BinaryReader rd) {
        byte[] b = new byte[11];
        int nb = rd.readBytes(b, 0, 1);
        if (nb != 1) {
            throw new RuntimeException(
                    "Failed reading 1st byte of FieldDescriptorRecord!");
        }
        if (b[0] == 0xD) {
            endOfFields = true;
        } else {
            nb = rd.readBytes(b, 1, b.length - 1);
            if (nb != b.length - 1) {
                throw new RuntimeException(
                        "Failed reading remaining byte of FieldDescriptorRecord read: " + nb
                                + " expected: " + (b.length - 1));
            } else {
                // trim also strips the NUL padding of shorter names, because it removes every char
                // up to U+0020.
                name = bytesToString(b, null).trim();
                type = (char) rd.readByte();
                rd.skip(4);
                // Read unsigned so that widths from 128 to 255 stay positive.
                length = rd.readUnsignedByte();
                decimalCount = rd.readByte(); rd.skip( 14);
            }
        }
    }

    Object readValue(BinaryReader rd) {
        Object val;
        switch (type) {
            case 'N':
                val = readNumber(rd);
                break;
            case 'C':
                val = readString(rd);
                break;
            case 'D':
                val = readDate(rd);
                break;
            case 'F':
                val = readNumber(rd);
                break;
            default:
                throw new RuntimeException("Unsupported FieldType \"" + type + "\"!");
        }
        return val;
    }

    private String readDate(BinaryReader rd) {
        return readString(rd);
    }

    /**
     * Blank text gives null. With decimalCount 2, "  3.14" yields Double 3.14; with 0, " 42"
     * yields Integer 42. A parse error is rethrown with the column name.
     */
    private Object readNumber(BinaryReader rd) {
        try {
            String s = readString(rd);
            Object n;
            if (s.length() == 0) {
                n = null;
            } else if (decimalCount > 0) {
                n = Double.valueOf(s);
            } else {
                n = Integer.valueOf(s);
            }
            return n;
        } catch (Exception e) {
            throw new RuntimeException("readNumeric(\"" + name + "\") " + e.getMessage());
        }
    }

    /**
     * Reads exactly length bytes, the column's full width; a short read throws rather than shift
     * the later columns.
     */
    private String readString(BinaryReader rd) {
        if (rawBuffer == null) {
            rawBuffer = new byte[length];
            charBuffer = new char[length];
        }
        int nb = rd.readBytes(rawBuffer, 0, rawBuffer.length);
        if (nb != rawBuffer.length) {
            throw new RuntimeException(
                    "readString(" + name + ") failed, read: " + nb + " exp: " + rawBuffer.length);
        }
        return bytesToString(rawBuffer, charBuffer).trim();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Name: \"").append(name).append("\" ");
        sb.append(type).append(" ").append(length).append(".").append(decimalCount);
        return sb.toString();
    }

    /**
     * With a null char array a new one is made; otherwise the given array must be at least as long
     * as b.
     */
    private static String bytesToString(byte[] b, char[] c) {
        if (c == null) {
            c = new char[b.length];
        }
        for (int i = 0; i < b.length; i++) {
            c[i] = (char) b[i];
        }
        return new String(c);
    }
}
