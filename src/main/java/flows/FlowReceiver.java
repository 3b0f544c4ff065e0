/*
 * Java-side receiver contract for one flow value at a time with its continuation.
 */
package flows;

/**
 * Takes one value; returns SuspendMarker.COROUTINE_SUSPENDED if it suspended, to resume the continuation later.
 */
public interface FlowReceiver {
    Object emit(Object value, continuations.Resumable continuation);
}
