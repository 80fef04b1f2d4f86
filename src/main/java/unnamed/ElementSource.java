/*
 * Yields overlay elements one at a time; null means no more remain.
 */
package unnamed;

public interface ElementSource {
    public OverlayElement nextElement();
}
