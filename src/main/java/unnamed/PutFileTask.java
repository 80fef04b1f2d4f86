/*
 * FileTask used by uploadFile: onResponse streams the input FileTask supplies to the server with
 * getFileSize as the length. It stores the reply text in result[0], which uploadFile reads after
 * execute returns.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

class PutFileTask extends FileTask {
    final RemoteSyncClient owner;
    final String[] result;
    final HttpRequest request;

    PutFileTask(RemoteSyncClient owner, String path, String[] result, HttpRequest request) {
        super(path);
        this.owner = owner;
        this.result = result;
        this.request = request;
    }

    @Override
    protected void onResponse(InputStream inputStream, OutputStream outputStream, Object object) {
        result[0] = request.postStream(inputStream, (int) getFileSize());
    }
}
