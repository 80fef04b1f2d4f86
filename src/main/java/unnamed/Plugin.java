/*
 * Contract for a plugin that can be asked to initialize and that reports its name.
 */
package unnamed;

public interface Plugin {
    void requestInit();

    String getName();
}
