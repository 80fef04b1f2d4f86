/*
 * FileTask used by downloadFile: when FileTask calls onResponse, it posts an empty body to the
 * getfile URL and copies the HTTP reply into the output stream FileTask supplies.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

class GetFileTask extends FileTask {
    final RemoteSyncClient owner;
    final HttpRequest request;

    GetFileTask(RemoteSyncClient owner, String path, int access, HttpRequest request) {
        super(path, access);
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected void onResponse(InputStream inputStream, OutputStream outputStream, Object object) {
        request.postToStream("", outputStream);
    }
}
