package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the stream given to the constructor. The in argument of onResponse is ignored.
 */
final class InputStreamCopyTask extends FileTask {

    final InputStream input;

    InputStreamCopyTask(String filename, int access, InputStream in) {
        super(filename, access);
        input = in;

    }

    @Override
    protected void onResponse(InputStream in, OutputStream out, Object param) {
        FileTask.copyStream(input, out);
    }
}
