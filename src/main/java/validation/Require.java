/*
 * Forwards argument checks to Checks.checkArgument, which throws IllegalArgumentException when ok
 * is false.
 */
package validation;

public final class Require {
    public static void argument(String message, boolean ok) {
        preconditions.Checks.checkArgument(message, ok);
    }
}
