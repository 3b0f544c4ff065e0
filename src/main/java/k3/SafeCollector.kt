/*
 * Guards emission to one context until finish, and holds the NULL marker.
 */
package k3

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

object Symbols {
    @JvmField val NULL = l3.Symbol("NULL")
}

/** Passes emissions on to [collector] while open and in [context]; [finish] ends it. */
class SafeCollector(private val collector: j3.FlowCollector, private val context: CoroutineContext) : j3.FlowCollector {
    @Volatile private var done = false

    override suspend fun emit(value: Any?) {
        // The whole context is compared, so emitting from another dispatcher or job throws
        // IllegalStateException.
        check(!done && coroutineContext == context) { "Emission after the end or from another context" }
        collector.emit(value)
    }

    fun finish() {
        done = true
    }
}
