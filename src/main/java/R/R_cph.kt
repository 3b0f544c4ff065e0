package R

/** A settable future: set and setException go to its completer p. */
class m_2 {
    @JvmField var p: j0.i? = null

    fun set(value: Any?) = p!!.b(value)

    fun setException(t: Throwable) = p!!.c(t)
}

/** A surface output; closing it completes b0. */
class o_2 {
    @JvmField var b0: j0.i? = null

    fun close() {
        b0?.b(null)
    }
}
