/*
 * Holds one contact's name and number for field lookups. Both name ids resolve to the same name,
 * and the index argument is never read.
 */
package unnamed;

// Field ids: 105 = formatted name, 106 = name, 115 = telephone number
public class ContactEntry {

    String name;
    String number;

    public  ContactEntry(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * Returns 1 for the three known ids and 0 for any other.
     */
    public int supportedFlag(int field) {
        switch (field) {
            case 105:
            case 106:
            case 115:
                return 1;
        }
        return 0;
    }

    public String getFieldForType(int field, int index) {
        String s = null;
        switch(field)
        {
            case 105:
            case 106:
                s = name;
                break;
            case 115:
                s = number;
                break;
        }
        return s;
    }

    /**
     * Wraps the single value in a one-element array; unknown ids give null rather than an empty
     * array.
     */
    public String[] getFieldsForType(int field, int index) {
        switch(field)
        {
            case 105:
            case 106:
                return new String[] {name};
            case 115:
                return new String[] {number};
        }
        return null;
    }
}
