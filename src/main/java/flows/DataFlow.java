/*
 * Java-side flow contract: collect pushes values into a FlowReceiver under a continuation.
 */
package flows;

/**
 * Emits every value into the receiver; returns SuspendMarker.COROUTINE_SUSPENDED if it suspended.
 */
public interface DataFlow {
    Object collect(FlowReceiver receiver, continuations.Resumable continuation);
}
