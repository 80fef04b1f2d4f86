/*
 * Sends POST requests to one fixed URL and puts every entry of the params table on the connection
 * as a request header. Each variant opens a connection through openConnection and writes the body.
 * It then requires response code 200 and a positive content length, and either copies the reply to
 * a caller stream or reads exactly that many bytes into a String. Streams and connection are
 * closed in finally blocks, and failures while closing are ignored.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpRequest {

    private String url;
    private Hashtable params = new Hashtable();

    public HttpRequest(String url, Hashtable params) {
        this.url = url;
        this.params = params;
    }

    /**
     * A contentLength of 0 or less leaves Content-Length unset; postToStream and postForString
     * always pass 0, and only postStream passes a size. Every params key and value must be a
     * String or the casts below throw ClassCastException; a null table adds no headers.
     */
    private HttpConnection openConnection(int contentLength) throws IOException {
        HttpConnection hCon = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
        hCon.setRequestMethod("POST");

        if (params != null) {
            Enumeration paramKeys = params.keys();

            while (paramKeys.hasMoreElements()) {
                String paramKey = (String) paramKeys.nextElement();
                hCon.setRequestProperty(paramKey, (String) params.get(paramKey));
            }
        }

        if (contentLength > 0) {
            hCon.setRequestProperty("Content-Length", "" + contentLength);
        }

        return hCon;
    }

    /**
     * Writes postdata as default-charset bytes, then copies the whole reply body into output
     * without closing output. Any failure, including IOException, leaves through sneakyThrow, so
     * callers receive it unchecked.
     */
    public void postToStream(String postdata, OutputStream output) {
        try {
            OutputStream hOut = null;
            DataInputStream hIn = null;
            HttpConnection hCon = null;

            try {
                hCon = openConnection(0);
                hOut = hCon.openOutputStream();
                hOut.write(postdata.getBytes());

                int responseCode = hCon.getResponseCode();

                if (responseCode == 200) {
                    // A length of zero or less is rejected before any body is read, even though
                    // the copy below does not use the length.
                    int length = (int) hCon.getLength();

                    if (length <= 0) {
                        throw new IOException("Length not specified! " + length + " Url: " + url);
                    }

                    hIn = hCon.openDataInputStream();

                    FileTask.copyStream(hIn, output);
                } else {
                    throw new IOException("HTTP response code: " + responseCode + " Url: " + url);
                }
            } finally {
                if (hOut != null) {
                    try {
                        hOut.close();
                    } catch (Exception e) {
                    }
                }
                if (hIn != null) {
                    try {
                        hIn.close();
                    } catch (Exception e) {
                    }
                }
                if (hCon != null) {
                    try {
                        hCon.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Unlike the other two variants, this one declares IOException and flushes the body before
     * asking for the response code. The reply is read with readFully into a buffer of exactly the
     * reported length, so a shorter body ends in EOFException, and the bytes are decoded with the
     * platform default charset.
     */
    public String postForString(String postdata) throws IOException {
        OutputStream hOut = null;
        DataInputStream hIn = null;
        HttpConnection hCon = null;

        try {
            hCon = openConnection(0);
            hOut = hCon.openOutputStream();
            hOut.write(postdata.getBytes());
            hOut.flush();

            int responseCode = hCon.getResponseCode();

            if (responseCode == 200) {
                int length = (int) hCon.getLength();

                if (length <= 0) {
                    throw new IOException("Length not specified! " + length);
                }

                hIn = hCon.openDataInputStream();
                byte[] data = new byte[length];
                hIn.readFully(data);

                return new String(data);
            } else {
                throw new IOException("HTTP response code: " + responseCode);
            }
        } finally {
            if (hOut != null) {
                try {
                    hOut.close();
                } catch (Exception e) {
                }
            }
            if (hIn != null) {
                try {
                    hIn.close();
                } catch (Exception e) {
                }
            }
            if (hCon != null) {
                try {
                    hCon.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Streams input as the request body with contentLength as the Content-Length header and
     * returns the reply text, read the same way as in postForString. PutFileTask passes the file
     * size here, and exceptions leave unchecked through sneakyThrow.
     */
    public String postStream(InputStream input, int contentLength) {
        try {
            OutputStream hOut = null;
            DataInputStream hIn = null;
            HttpConnection hCon = null;

            try {
                hCon = openConnection(contentLength);
                hOut = hCon.openOutputStream();

                FileTask.copyStream(input, hOut);

                int responseCode = hCon.getResponseCode();

                if (responseCode == 200) {
                    int length = (int) hCon.getLength();

                    if (length <= 0) {
                        throw new IOException("Length not specified! " + length);
                    }

                    hIn = hCon.openDataInputStream();
                    byte[] data = new byte[length];
                    hIn.readFully(data);

                    return new String(data);
                } else {
                    throw new IOException("HTTP response code: " + responseCode);
                }
            } finally {
                if (hOut != null) {
                    try {
                        hOut.close();
                    } catch (Exception e) {
                    }
                }
                if (hIn != null) {
                    try {
                        hIn.close();
                    } catch (Exception e) {
                    }
                }
                if (hCon != null) {
                    try {
                        hCon.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t), so the compiler sees that path end.
        throw (T) thrown;
    }

}
