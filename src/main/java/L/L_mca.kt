package L

/** A future callback. */
interface c_2 {
    fun b(o: Any?)

    fun e(t: Throwable)
}

/** A future chain; [S] is its completer. */
class d_2 {
    @JvmField var S: j0.i? = null
}

/** A list future; [W] is its completer. */
class o_2 {
    @JvmField var W: j0.i? = null
}
