package j3

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A flow: [C] emits into [e]. */
interface d_2 {
    suspend fun C(e: e_2)
}

/** A flow collector. */
interface e_2 {
    suspend fun a(value: Any?)
}

/** A state; null is held as k3.l_2.a. */
class p_2(initial: Any?) {
    @Volatile @JvmField var s: Any? = initial ?: k3.l_2.a

    fun c(expect: Any, update: Any) = V.compareAndSet(this, expect, update)

    companion object {
        @JvmField val V: AtomicReferenceFieldUpdater<p_2, Any?> = AtomicReferenceFieldUpdater.newUpdater(p_2::class.java, Any::class.java, "s")
    }
}
