/*
 * A styled element drawn as a closed, optionally filled outline.
 */
package unnamed;

public class PolygonElement extends StyledElement {
}
