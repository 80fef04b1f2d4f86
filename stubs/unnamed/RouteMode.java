// Stand-in for the host app's routing modes.
package unnamed;

public enum RouteMode {
    DEFAULT, SHORTEST
}
