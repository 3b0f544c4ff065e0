package R

/** A settable future: set and setException go to its completer p. */
class SettableFuture {
    @JvmField var p: j0.Completer? = null

    fun set(value: Any?) = p!!.b(value)

    fun setException(t: Throwable) = p!!.c(t)
}

/** A surface output; closing it completes b0. */
class SurfaceOutput {
    @JvmField var b0: j0.Completer? = null

    fun close() {
        b0?.b(null)
    }
}
