package unnamed;

/**
 * Named drawing styles that overlay readers look up by key, plus the set of distinct styles
 * the readers have used.
 */
public interface StyleLibrary {

    /**
     * Returns the entry stored under the key, or null when this library does not know it.
     */
    public StyleEntry findStyleEntry(String key);

    /**
     * Records a line style in use; returns true when no equal style was recorded before.
     */
    public boolean addStyle(LineStyle style);

    /**
     * Records a fill style in use; returns true when no equal style was recorded before.
     */
    public boolean addFillStyle(AreaStyle style);
}
