package continuations;

/**
 * Receives the result after a suspension.
 */
public interface Resumable {
}
