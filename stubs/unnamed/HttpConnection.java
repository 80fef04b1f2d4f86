// Stand-in for the host platform's HTTP connection (the members HttpRequest uses), handing on to
// java.net.HttpURLConnection.
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpConnection {

    private final HttpURLConnection connection;

    HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void setRequestMethod(String method) throws IOException {
        connection.setRequestMethod(method);
    }

    /**
     * Sets a request header. "Content-Length" is not a header HttpURLConnection lets one set, so
     * it fixes the length of the body that is streamed instead.
     */
    public void setRequestProperty(String key, String value) throws IOException {
        if ("Content-Length".equalsIgnoreCase(key)) {
            try {
                connection.setFixedLengthStreamingMode(Long.parseLong(value.trim()));
            } catch (NumberFormatException ex) {
                throw new IOException("Invalid Content-Length: " + value, ex);
            }
        } else {
            connection.setRequestProperty(key, value);
        }
    }

    /** The stream for the request body; connects. */
    public OutputStream openOutputStream() throws IOException {
        connection.setDoOutput(true);
        return connection.getOutputStream();
    }

    /** The answer's status code; sends the request first if it has not been sent. */
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /** The answer's Content-Length, -1 when the answer does not give one. */
    public long getLength() {
        return connection.getContentLengthLong();
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(connection.getInputStream());
    }

    public void close() {
        connection.disconnect();
    }
}
