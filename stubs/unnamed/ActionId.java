// Stand-in for the host app's ids of actions that modules offer.
package unnamed;

public enum ActionId {
    TRACK_SEARCH, START_NAVIGATION
}
