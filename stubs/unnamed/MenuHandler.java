// Stand-in for the host app's handler of a menu entry, action or shortcut.
package unnamed;

public interface MenuHandler {
    void onAction(Object argument);
}
