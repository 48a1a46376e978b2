package nz.co.pelnerel.android.Utilities.GoogleMapsClustering;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 */
final class Preconditions {

    /**
     * Ensures that an out method parameter is not {@code null}.
     *
     * @param reference an out-parameter
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            // No message is attached, so the stack trace is the only clue to which argument was
            // null.
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Ensures the truth of an expression involving one or more other parameters for method calls
     *
     * @throws IllegalArgumentException if {@code expression} is false
     */
    static void checkArgument(final boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Private so the class is never instantiated; it only holds static checks.
     */
    private Preconditions() {}
}
