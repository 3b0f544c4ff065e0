package futures;

import j0.l_2;
import pending.PendingResult;

import java.util.concurrent.Executor;

/**
 * Helpers over j0.l_2, the PendingResult implementation.
 */
public final class FutureUtils {
    public static PendingResult immediate(Object value) {
        l_2 future = new l_2();
        future.set(value, null);
        return future;
    }

    public static PendingResult nonCancellable(PendingResult source) {
        l_2 from = (l_2) source;
        l_2 view = new l_2();
        from.a(() -> view.set(from.value, from.failure), Runnable::run);
        return view;
    }

    public static void addCallback(PendingResult future, ResultCallback callback, Executor executor) {
        l_2 f = (l_2) future;
        f.a(() -> {
            if (f.failure != null) {
                callback.onFailure(f.failure);
            } else {
                callback.onResult(f.value);
            }
        }, executor);
    }
}
