package j3

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A flow: [C] emits into [e]. */
interface Flow {
    suspend fun C(e: FlowCollector)
}

/** A flow collector. */
interface FlowCollector {
    suspend fun a(value: Any?)
}

/** A state; null is held as k3.Symbols.a. */
class AtomicState(initial: Any?) {
    @Volatile @JvmField var s: Any? = initial ?: k3.Symbols.a

    fun c(expect: Any, update: Any) = V.compareAndSet(this, expect, update)

    companion object {
        @JvmField val V: AtomicReferenceFieldUpdater<AtomicState, Any?> = AtomicReferenceFieldUpdater.newUpdater(AtomicState::class.java, Any::class.java, "s")
    }
}
