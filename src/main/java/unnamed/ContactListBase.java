package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contact entries in the order they were added. Subclasses fill it and say which
 * field ids their entries carry.
 */
public abstract class ContactListBase {

    private final List<ContactEntry> entries = new ArrayList<>();

    protected ContactListBase() {
    }

    /**
     * Appends an entry.
     */
    public void add(ContactEntry entry) {
        entries.add(entry);
    }

    public int size() {
        return entries.size();
    }

    public ContactEntry get(int index) {
        return entries.get(index);
    }

    /**
     * Whether entries of this list can hold the field with the given id.
     */
    public abstract boolean isSupportedField(int field);
}
