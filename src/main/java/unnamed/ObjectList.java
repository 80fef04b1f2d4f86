package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Untyped growable list, kept for the code that was written against a Vector-like container.
 */
public class ObjectList extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;

    public ObjectList() {
        super();
    }

    public ObjectList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Enumerates the elements in list order. The enumeration walks a snapshot, so the list may be
     * changed while it is in use.
     */
    public Enumeration<Object> elements() {
        return Collections.enumeration(new ArrayList<Object>(this));
    }

    /**
     * Returns the elements as a new array of exactly size() entries.
     */
    public Object[] getElements() {
        return toArray();
    }
}
