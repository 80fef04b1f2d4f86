// Stand-in for the host app's groups of actions.
package unnamed;

public enum ActionGroup {
    NAVIGATION, TOOLS
}
