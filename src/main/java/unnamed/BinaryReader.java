package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Buffered reader of binary numbers over a DataSource. For the multi-byte numbers the flag
 * bigEndian selects the byte order (true: most significant byte first). Reading a number past the
 * end throws UncheckedIOException with an EOFException cause; I/O errors are wrapped the same way.
 */
public class BinaryReader {
    private final DataSource source;
    private final byte[] buffer = new byte[8192];
    private int bufPos;
    private int bufLen;
    private boolean sourceDone;
    private int position;

    public BinaryReader(DataSource source) {
        this.source = source;
    }

    /**
     * Reads up to len bytes into b at off; returns the count, which is less than len only at the
     * end of the data (0 when nothing was left).
     */
    public int readBytes(byte[] b, int off, int len) {
        int done = 0;
        while (done < len && fill()) {
            int n = Math.min(len - done, bufLen - bufPos);
            System.arraycopy(buffer, bufPos, b, off + done, n);
            bufPos += n;
            done += n;
        }
        position += done;
        return done;
    }

    /**
     * Reads exactly n bytes; fails if fewer are left.
     */
    public byte[] readBytes(int n) {
        byte[] b = new byte[n];
        readFully(b, n);
        return b;
    }

    public byte readByte() {
        if (!fill()) {
            throw eof(1, 0);
        }
        position++;
        return buffer[bufPos++];
    }

    /**
     * Reads one byte as a value in 0..255.
     */
    public int readUnsignedByte() {
        return readByte() & 0xFF;
    }

    public short readShort(boolean bigEndian) {
        return (short) readNumber(2, bigEndian);
    }

    public int readInt(boolean bigEndian) {
        return (int) readNumber(4, bigEndian);
    }

    /**
     * Reads an IEEE 754 double of 8 bytes.
     */
    public double readDouble(boolean bigEndian) {
        return Double.longBitsToDouble(readNumber(8, bigEndian));
    }

    /**
     * Skips n bytes; fails if fewer are left.
     */
    public void skip(int n) {
        int left = n;
        while (left > 0) {
            if (!fill()) {
                throw eof(n, n - left);
            }
            int k = Math.min(left, bufLen - bufPos);
            bufPos += k;
            position += k;
            left -= k;
        }
    }

    /**
     * Number of bytes consumed so far.
     */
    public int position() {
        return position;
    }

    /**
     * True when no byte is left to read.
     */
    public boolean isEof() {
        return !fill();
    }

    private long readNumber(int size, boolean bigEndian) {
        byte[] b = new byte[size];
        readFully(b, size);
        long v = 0;
        for (int i = 0; i < size; i++) {
            int k = bigEndian ? i : size - 1 - i;
            v = (v << 8) | (b[k] & 0xFF);
        }
        return v;
    }

    private void readFully(byte[] b, int n) {
        int got = readBytes(b, 0, n);
        if (got != n) {
            throw eof(n, got);
        }
    }

    /**
     * Makes at least one byte available in the buffer unless the source is exhausted.
     */
    private boolean fill() {
        while (bufPos >= bufLen) {
            if (sourceDone) {
                return false;
            }
            int n;
            try {
                n = source.read(buffer, 0, buffer.length);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (n < 0) {
                sourceDone = true;
                return false;
            }
            bufPos = 0;
            bufLen = n;
        }
        return true;
    }

    private UncheckedIOException eof(int wanted, int got) {
        return new UncheckedIOException(new EOFException("End of data at position " + position
                + ": wanted " + wanted + " bytes, got " + got));
    }
}
