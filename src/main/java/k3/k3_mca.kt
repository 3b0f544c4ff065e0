package k3

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

object l_2 {
    @JvmField val a = l3.w_2("NULL")
}

/** Passes emissions on to [collector] while open and in [context]; [n] ends it. */
class n_2(private val collector: j3.e_2, private val context: CoroutineContext) : j3.e_2 {
    @Volatile private var done = false

    override suspend fun a(value: Any?) {
        check(!done && coroutineContext == context) { "Emission after the end or from another context" }
        collector.a(value)
    }

    fun n() {
        done = true
    }
}
