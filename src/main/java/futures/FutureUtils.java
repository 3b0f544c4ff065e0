/*
 * Builds on CompleterFuture's listeners and one-shot set: an immediate value, a detached copy, and
 * callback dispatch.
 */
package futures;

import j0.CompleterFuture;
import pending.PendingResult;

import java.util.concurrent.Executor;

/**
 * Helpers over j0.CompleterFuture, the PendingResult implementation.
 */
public final class FutureUtils {
    public static PendingResult immediate(Object value) {
        CompleterFuture future = new CompleterFuture();
        // Done at creation, so later listeners run at once.
        future.set(value, null);
        return future;
    }

    public static PendingResult nonCancellable(PendingResult source) {
        CompleterFuture from = (CompleterFuture) source;
        CompleterFuture view = new CompleterFuture();
        // The view copies the source's outcome; completing the view first leaves the source
        // untouched and makes this copy a no-op.
        from.addListener(() -> view.set(from.value, from.failure), Runnable::run);
        return view;
    }

    public static void addCallback(PendingResult future, ResultCallback callback, Executor executor) {
        CompleterFuture f = (CompleterFuture) future;
        f.addListener(() -> {
            // A non-null failure wins; a null result still goes to onResult.
            if (f.failure != null) {
                callback.onFailure(f.failure);
            } else {
                callback.onResult(f.value);
            }
        }, executor);
    }
}
