// Stand-in for the host app's list text fit policy.
package unnamed;

public enum FitPolicy {
    WRAP, NO_WRAP
}
