package L

/** A future callback. */
interface FutureCallback {
    fun b(o: Any?)

    fun e(t: Throwable)
}

/** A future chain; [S] is its completer. */
class FutureChain {
    @JvmField var S: j0.Completer? = null
}

/** A list future; [W] is its completer. */
class ListFuture {
    @JvmField var W: j0.Completer? = null
}
