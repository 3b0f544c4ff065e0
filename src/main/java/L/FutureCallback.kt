package L

/** A future callback. */
interface FutureCallback {
    fun b(o: Any?)

    fun e(t: Throwable)
}

/** A future chain. */
class FutureChain {
    @JvmField var completer: j0.Completer? = null
}

/** A list future. */
class ListFuture {
    @JvmField var completer: j0.Completer? = null
}
