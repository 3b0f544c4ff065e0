package pending;

/**
 * A future; j0.CompleterFuture is the implementation.
 */
public interface PendingResult {
}
