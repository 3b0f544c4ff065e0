package C0

/** A cached state with its version [a]. */
abstract class a0_2(@JvmField val a: Int)

/** Not initialized yet. */
class b0_2 private constructor() : a0_2(0) {
    companion object {
        @JvmField val b = b0_2()
    }
}

/** Data read. */
class c_2(a: Int) : a0_2(a)

/** Read failed. */
class T_2(a: Int) : a0_2(a)

/** Closed for good. */
class Q_2(a: Int) : a0_2(a)

/** A data store: [c] transforms the value atomically and returns the new one; [v] is the flow of values. */
interface h_2 {
    suspend fun c(p: X2.p_2): Any?

    fun v(): j3.d_2
}
