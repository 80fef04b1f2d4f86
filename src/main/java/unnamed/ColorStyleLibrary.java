package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Style entries by key, filled by put or read from a {@code .style.mf} file: one entry per line,
 * {@code key: line=#RRGGBB width=2 fill=#AARRGGBB}, with blank lines and lines starting with
 * {@code #} skipped.
 */
public class ColorStyleLibrary implements StyleLibrary {

    /** The line style lookupStyle gives for keys no library knows: opaque red, 2 pixels. */
    public static final int DEFAULT_COLOR = 0xFFFF0000;
    public static final int DEFAULT_WIDTH = 2;

    private final Hashtable<String, StyleEntry> entries = new Hashtable<String, StyleEntry>();
    private final ObjectList lineStyles = new ObjectList();
    private final ObjectList fillStyles = new ObjectList();

    public ColorStyleLibrary() {
    }

    /**
     * Reads a {@code .style.mf} file; a malformed line fails with its line number and the file.
     */
    public ColorStyleLibrary(String file) throws Exception {
        String[] lines = new String(FileTask.readAll(file), StandardCharsets.UTF_8).split("\r?\n|\r");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            try {
                parseLine(line);
            } catch (Exception e) {
                throw new Exception("Bad style line " + (i + 1) + " in \"" + file + "\": "
                        + e.getMessage());
            }
        }
    }

    private void parseLine(String line) throws Exception {
        int colon = line.indexOf(':');
        String key = colon > 0 ? line.substring(0, colon).trim() : "";
        if (key.length() == 0) {
            throw new Exception("expected \"key: attributes\"");
        }
        Integer lineColor = null, width = null, fillColor = null;
        for (String attr : line.substring(colon + 1).trim().split("\\s+")) {
            int eq = attr.indexOf('=');
            String name = eq > 0 ? attr.substring(0, eq) : attr;
            String value = attr.substring(eq + 1);
            if (name.equals("line")) {
                lineColor = parseColor(value);
            } else if (name.equals("fill")) {
                fillColor = parseColor(value);
            } else if (name.equals("width")) {
                width = Integer.valueOf(value);
            } else {
                throw new Exception("unknown attribute \"" + attr + "\"");
            }
        }
        if (lineColor == null && width == null && fillColor == null) {
            throw new Exception("no line, width or fill for \"" + key + "\"");
        }
        LineStyle ls = null;
        if (lineColor != null || width != null) {
            ls = new LineStyle(lineColor != null ? lineColor : 0xFF000000,
                    width != null ? width : 1);
        }
        put(key, ls, fillColor != null ? new AreaStyle(fillColor) : null);
    }

    /**
     * Parses {@code #RRGGBB} (opaque) or {@code #AARRGGBB}.
     */
    static int parseColor(String value) throws Exception {
        if (!value.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
            throw new Exception("bad color \"" + value + "\"");
        }
        int c = (int) Long.parseLong(value.substring(1), 16);
        return value.length() == 7 ? c | 0xFF000000 : c;
    }

    /**
     * Stores an entry under the key, replacing an earlier one.
     */
    public void put(String key, LineStyle line, AreaStyle fill) {
        entries.put(key, new StyleEntry(line, fill));
    }

    public StyleEntry findStyleEntry(String key) {
        return key == null ? null : entries.get(key);
    }

    public boolean addStyle(LineStyle style) {
        if (style == null || lineStyles.contains(style)) {
            return false;
        }
        return lineStyles.add(style);
    }

    public boolean addFillStyle(AreaStyle style) {
        if (style == null || fillStyles.contains(style)) {
            return false;
        }
        return fillStyles.add(style);
    }

    /**
     * The line style for the key: the entry's line style, else a 1-pixel line in the entry's fill
     * color, else (unknown key or no library) the default red line.
     */
    public static LineStyle lookupStyle(StyleLibrary library, String key) {
        StyleEntry entry = (library == null || key == null) ? null
                : library.findStyleEntry(key);
        if (entry != null && entry.getLineStyle() != null) {
            return entry.getLineStyle();
        }
        if (entry != null && entry.getAreaStyle() != null) {
            return new LineStyle(entry.getAreaStyle().color, 1);
        }
        return new LineStyle(DEFAULT_COLOR, DEFAULT_WIDTH);
    }
}
