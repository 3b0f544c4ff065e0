package pending;

/**
 * A future; j0.l_2 is the implementation.
 */
public interface PendingResult {
}
