/*
 * One parsed UserObject: its id, name, type and point.
 */
package unnamed;

class UserObjectRecord {
    public long id;

    public String name, type;

    public Coordinate point;

    public String toString() {
        return id + " " + point + " " + type;
    }

}
