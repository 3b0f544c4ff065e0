/*
 * Codec input buffer lease: submit() queues it, marks it terminated, then completes
 * terminationFuture with null.
 */
package encoder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * An acquired codec input buffer; submit() hands it to the codec's queue.
 */
public final class InputBufferLease {
    public final AtomicBoolean terminated = new AtomicBoolean();
    public final j0.CompleterFuture terminationFuture = new j0.CompleterFuture();
    public boolean endOfStream;
    public long presentationTimeUs;
    private final Consumer<InputBufferLease> queue;

    public InputBufferLease(Consumer<InputBufferLease> queue) {
        this.queue = queue;
    }

    public void setPresentationTime(long timeUs) {
        presentationTimeUs = timeUs;
    }

    public void submit() {
        // The consumer runs while terminated is still false.
        queue.accept(this);
        terminated.set(true);
        // A second submit queues again, but the future keeps its first completion.
        terminationFuture.set(null, null);
    }
}
