/*
 * Null checks that throw NullPointerException naming the parameter or expression; requireNotNull
 * defers to preconditions.Checks.
 */
package checks;

public final class NullChecks {
    public static void requireParameter(Object value, String name) {
        if (value == null) {
            // For the name "id", the message reads "id is null".
            throw new NullPointerException(name + " is null");
        }
    }

    public static void requireValue(Object value, String expression) {
        requireParameter(value, expression);
    }

    public static void requireNotNull(Object value) {
        preconditions.Checks.checkNotNull(value);
    }
}
