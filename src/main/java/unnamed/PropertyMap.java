package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Properties in manifest style: "Key: Value" lines (also "Key=Value"), split at the first ':' or
 * '='. A line starting with one space continues the previous value; '#' starts a comment line.
 * Keys are matched ignoring case; a repeated key replaces the earlier value.
 */
public class PropertyMap {
    private final Map<String, String> values =
            new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Adds the properties read from the stream (UTF-8 or ISO-8859-1); the stream is not closed.
     * A line without separator throws IllegalArgumentException; I/O errors are thrown unchanged.
     */
    public void load(InputStream in) {
        String text;
        try {
            text = PathUtil.decodeText(in.readAllBytes());
        } catch (IOException e) {
            throw FileTask.sneakyThrow(e);
        }
        String lastKey = null;
        String[] lines = text.split("\r\n|\r|\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line.startsWith(" ") && lastKey != null) {
                values.put(lastKey, values.get(lastKey) + line.substring(1));
                continue;
            }
            String t = line.trim();
            if (t.length() == 0 || t.charAt(0) == '#') {
                continue;
            }
            int colon = t.indexOf(':');
            int eq = t.indexOf('=');
            int sep = colon < 0 ? eq : (eq < 0 ? colon : Math.min(colon, eq));
            if (sep <= 0) {
                throw new IllegalArgumentException("Line " + (i + 1) + " is no \"Key: Value\": \""
                        + t + "\"");
            }
            lastKey = t.substring(0, sep).trim();
            values.put(lastKey, t.substring(sep + 1).trim());
        }
    }

    /**
     * The value, or null if the key is missing.
     */
    public String get(String key) {
        return values.get(key);
    }
}
