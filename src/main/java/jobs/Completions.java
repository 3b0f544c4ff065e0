/*
 * Static helpers that complete a target with a value or fail it, ignoring set's boolean result.
 */
package jobs;

public final class Completions {
    public static void complete(Object value, CompletionTarget target) {
        target.set(value, null);
    }

    public static void fail(Throwable failure, CompletionTarget target) {
        target.set(null, failure);
    }
}
