/*
 * Flow contracts plus an atomic state cell that stores null as a sentinel, so compareAndSet always
 * works on non-null references.
 */
package j3

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A flow: [C] emits into [e]. */
interface Flow {
    suspend fun C(e: FlowCollector)
}

interface FlowCollector {
    suspend fun emit(value: Any?)
}

/** A state; null is held as k3.Symbols.NULL. */
class AtomicState(initial: Any?) {
    @Volatile @JvmField var state: Any? = initial ?: k3.Symbols.NULL

    /**
     * Compares by reference; to match a null state, pass k3.Symbols.NULL.
     */
    fun compareAndSet(expect: Any, update: Any) = STATE.compareAndSet(this, expect, update)

    companion object {
        @JvmField val STATE: AtomicReferenceFieldUpdater<AtomicState, Any?> = AtomicReferenceFieldUpdater.newUpdater(AtomicState::class.java, Any::class.java, "state")
    }
}
