package unnamed;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a local file (plain path or "file://" URL). The file is closed as soon as its end has
 * been reached, so readers that stop at the end need not close it.
 */
public class FileDataSource implements DataSource, Closeable {
    private InputStream in;

    public FileDataSource(String path) throws IOException {
        in = new FileInputStream(FileTask.toFile(path));
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (in == null) {
            return -1;
        }
        int n = in.read(buf, off, len);
        if (n < 0) {
            close();
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            InputStream s = in;
            in = null;
            s.close();
        }
    }
}
