// Stand-in for the host app's kinds of menu entries.
package unnamed;

public enum ItemKind {
    DEFAULT, ACTION
}
