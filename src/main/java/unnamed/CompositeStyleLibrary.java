package unnamed;

/**
 * Chains libraries: the first one that knows a key wins; null entries are skipped. Used styles
 * are recorded in the first library present.
 */
public class CompositeStyleLibrary implements StyleLibrary {
    private final StyleLibrary[] libraries;

    public CompositeStyleLibrary(StyleLibrary[] libraries) {
        this.libraries = libraries.clone();
    }

    public StyleEntry findStyleEntry(String key) {
        for (StyleLibrary library : libraries) {
            if (library != null) {
                StyleEntry entry = library.findStyleEntry(key);
                if (entry != null) {
                    return entry;
                }
            }
        }
        return null;
    }

    public boolean addStyle(LineStyle style) {
        StyleLibrary first = first();
        return first != null && first.addStyle(style);
    }

    public boolean addFillStyle(AreaStyle style) {
        StyleLibrary first = first();
        return first != null && first.addFillStyle(style);
    }

    private StyleLibrary first() {
        for (StyleLibrary library : libraries) {
            if (library != null) {
                return library;
            }
        }
        return null;
    }
}
