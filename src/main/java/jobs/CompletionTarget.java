/*
 * One-shot completion contract; set returns whether this call completed it.
 */
package jobs;

/**
 * A one-shot completer: the first value or failure set wins.
 */
public interface CompletionTarget {
    boolean set(Object value, Throwable failure);
}
