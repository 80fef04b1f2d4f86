package unnamed;

/**
 * Provides helper methods for range checking
 */
class RangeChecks
{
    /// Checks whether the given value is in the specified range or not
    /// @param value The value to check for its range
    /// @param floor The lower bound of the range
    /// @param ceiling The upper bound of the range
    /// @param message The message to pass to the exception
    /// @throws IllegalArgumentException If the given number is outside the given range
    static void checkRange(float value, float floor, float ceiling, String message) {
        // Both bounds are inclusive. NaN fails both comparisons, so it reaches the second branch
        // and its message ends in NaN.
        if (value < floor || value > ceiling) {
            throw new IllegalArgumentException(message + value);
        } else if(Float.isNaN(value)) {
            throw new IllegalArgumentException(message + "NaN");
        }
    }
}
