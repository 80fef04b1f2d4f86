package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * The keys of one ini section (case-insensitive). The typed getters return the default when the
 * key is missing or its value does not parse.
 */
public class IniSection {
    private final Map<String, String> values =
            new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    void put(String key, String value) {
        values.put(key, value);
    }

    boolean isEmpty() {
        return values.isEmpty();
    }

    public String getString(String key, String defaultValue) {
        String v = values.get(key);
        return v != null ? v : defaultValue;
    }

    /**
     * Decimal integer; values up to 4294967295 are taken as unsigned 32 bit (colors).
     */
    public int getInt(String key, int defaultValue) {
        String v = values.get(key);
        if (v != null) {
            try {
                long number = Long.parseLong(v);
                if (number >= Integer.MIN_VALUE && number <= 0xFFFFFFFFL) {
                    return (int) number;
                }
            } catch (NumberFormatException e) {
                // not a number: the default applies
            }
        }
        return defaultValue;
    }

    /**
     * Decimal number with '.' or ',' as decimal separator.
     */
    public double getDouble(String key, double defaultValue) {
        String v = values.get(key);
        if (v != null) {
            try {
                return Double.parseDouble(v.replace(',', '.'));
            } catch (NumberFormatException e) {
                // not a number: the default applies
            }
        }
        return defaultValue;
    }
}
