package unnamed;

import java.io.IOException;

/**
 * A sequential source of bytes for BinaryReader. Any InputStream's read method fits, e.g.
 * {@code new ByteArrayInputStream(data)::read}.
 */
@FunctionalInterface
public interface DataSource {
    /**
     * Reads up to len bytes into buf at off and returns how many were read, or -1 at the end.
     */
    int read(byte[] buf, int off, int len) throws IOException;
}
