/*
 * Static guards: one throws IllegalArgumentException with the message when a condition is false,
 * the other throws NullPointerException for null.
 */
package preconditions;

public final class Checks {
    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
