// Stand-in for the platform's device handle (e.g. a heart-rate belt found by a receiver's scan).
package unnamed;

/** A device known by its name. */
public class Device {
    private final String name;

    public Device(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Device[" + name + "]";
    }
}
