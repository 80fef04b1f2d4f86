package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * A Windows-style ini file: "[Section]" headers and "Key=Value" lines. Section names and keys are
 * matched ignoring case; keys and values are trimmed. Lines starting with ';' or '#' and lines
 * without '=' are ignored; keys before the first header belong to the section "". A repeated
 * section adds to the earlier one and a repeated key replaces the earlier value. The text may use
 * "\n" or "\r\n" and be UTF-8 or ISO-8859-1.
 */
public class IniFile {
    private final Map<String, IniSection> sections =
            new TreeMap<String, IniSection>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Reads the file (plain path or "file://" URL); I/O errors are thrown unchanged.
     */
    public IniFile(String path) {
        String text = PathUtil.decodeText(FileTask.readAll(path));
        IniSection current = section("");
        for (String raw : text.split("\r\n|\r|\n")) {
            String line = raw.trim();
            if (line.length() == 0 || line.charAt(0) == ';' || line.charAt(0) == '#') {
                continue;
            }
            if (line.charAt(0) == '[' && line.indexOf(']') > 0) {
                current = section(line.substring(1, line.indexOf(']')).trim());
            } else {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
    }

    private IniSection section(String name) {
        return sections.computeIfAbsent(name, k -> new IniSection());
    }

    /**
     * The named section, or null if the file has none of that name.
     */
    public IniSection getSection(String name) {
        IniSection s = sections.get(name);
        return (s != null && (name.length() > 0 || !s.isEmpty())) ? s : null;
    }
}
