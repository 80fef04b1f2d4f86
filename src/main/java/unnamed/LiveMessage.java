package unnamed;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * One live-tracking message: the type, the sender's name and a position, posted as form text
 * ("type=..&name=..&lat=..&lon=..") to the live address.
 */
public class LiveMessage {

    private final int type;
    private final String address;
    private final String name;
    private final Coordinate position;

    /**
     * @param type     message type (LiveTracking sends 2, a position)
     * @param unused   not used
     * @param address  the URL to post to
     * @param name     the name shown for this sender, may be null
     * @param position the position to send
     */
    public LiveMessage(int type, Object unused, String address, String name, Coordinate position) {
        this.type = type;
        this.address = address;
        this.name = name;
        this.position = position;
    }

    /** The form text that send() posts. */
    public String toFormText() {
        return "type=" + type
                + "&name=" + URLEncoder.encode(name == null ? "" : name, StandardCharsets.UTF_8)
                + "&lat=" + String.format(Locale.ROOT, "%.6f", position.getLat())
                + "&lon=" + String.format(Locale.ROOT, "%.6f", position.getLon());
    }

    /**
     * Posts the message to the address.
     *
     * @throws IOException when the address is empty, the server cannot be reached, answers another
     *                     status than 200 or no length, or answers "ERROR;..."
     */
    public void send() throws IOException {
        if (address == null || address.length() == 0) {
            throw new IOException("No live address");
        }
        if (position == null) {
            throw new IOException("No position");
        }
        String answer = new HttpRequest(address, null).postForString(toFormText());
        if (answer.startsWith("ERROR")) {
            throw new IOException("Live server answered: " + answer.trim());
        }
    }

    @Override
    public String toString() {
        return "LiveMessage[" + address + " " + toFormText() + "]";
    }
}
