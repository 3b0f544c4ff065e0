/*
 * Callback contract plus two holders, each with a nullable completer.
 */
package L

interface FutureCallback {
    fun b(o: Any?)

    fun e(t: Throwable)
}

class FutureChain {
    @JvmField var completer: j0.Completer? = null
}

class ListFuture {
    @JvmField var completer: j0.Completer? = null
}
