// Stand-in for the host platform's connection factory (Connector.open as HttpRequest calls it):
// opens http(s) URLs as an HttpConnection over java.net.HttpURLConnection.
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;

public final class Connector {

    /** Mode values as the callers pass them. */
    public static final int READ = 1;
    public static final int WRITE = 2;
    public static final int READ_WRITE = 3;

    /** Connect timeout used when timeouts are asked for. */
    static final int CONNECT_TIMEOUT_MS = 15000;
    /** Read timeout used when timeouts are asked for. */
    static final int READ_TIMEOUT_MS = 60000;

    private Connector() {
    }

    /**
     * Opens a connection to an http or https URL.
     *
     * @param url      the address
     * @param mode     READ, WRITE or READ_WRITE
     * @param timeouts whether connecting and reading give up after a while
     * @return an HttpConnection, not yet connected
     */
    public static Object open(String url, int mode, boolean timeouts) throws IOException {
        URLConnection connection;
        try {
            connection = URI.create(url).toURL().openConnection();
        } catch (IllegalArgumentException ex) {
            throw new IOException("Invalid URL: " + url, ex);
        }
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Not an http(s) URL: " + url);
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setDoInput((mode & READ) != 0);
        http.setDoOutput((mode & WRITE) != 0);
        http.setUseCaches(false);
        if (timeouts) {
            http.setConnectTimeout(CONNECT_TIMEOUT_MS);
            http.setReadTimeout(READ_TIMEOUT_MS);
        }
        return new HttpConnection(http);
    }
}
