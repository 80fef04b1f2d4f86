/*
 * Exercises BinaryReader over byte arrays built by a helper that narrows each int to a byte, so
 * values such as 0xFE can be written as unsigned numbers. One test reads the same kinds of values
 * in both byte orders; the other checks short reads and what happens at the end of the data.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.UncheckedIOException;
import org.junit.Test;

public class BinaryReaderTest {
    private static BinaryReader reader(int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) bytes[i];
        }
        return new BinaryReader(new ByteArrayInputStream(b)::read);
    }

    @Test
    public void byteOrder() {
        // Big-endian 00 00 27 0A gives 0x270A = 9994; little-endian E8 03 00 00 gives 0x03E8 =
        // 1000; little-endian FE FF is 0xFFFE, which is -2 as a signed short.
        BinaryReader rd = reader(0, 0, 0x27, 0x0A, 0xE8, 0x03, 0, 0, 0xFE, 0xFF);
        assertEquals(9994, rd.readInt(true));
        assertEquals(1000, rd.readInt(false));
        assertEquals(-2, rd.readShort(false));
        assertTrue(rd.isEof());
        // 42.0 is stored as 0x4045 followed by zeros when big-endian, and as the mirrored sequence
        // when little-endian.
        rd = reader(0x40, 0x45, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x45, 0x40);
        assertEquals(42.0, rd.readDouble(true), 0);
        assertEquals(42.0, rd.readDouble(false), 0);
    }

    @Test
    public void endOfData() {
        BinaryReader rd = reader(0xFF, 1, 2, 3);
        assertEquals(255, rd.readUnsignedByte());
        byte[] b = new byte[5];
        // Only 3 of the 5 requested bytes remain, so readBytes returns the count it got instead of
        // failing. A later readBytes returns 0, while readInt throws UncheckedIOException.
        assertEquals(3, rd.readBytes(b, 0, 5));
        assertEquals(4, rd.position());
        assertTrue(rd.isEof());
        assertEquals(0, rd.readBytes(b, 0, 1));
        try {
            rd.readInt(false);
            fail();
        } catch (UncheckedIOException expected) {
        }
    }
}
