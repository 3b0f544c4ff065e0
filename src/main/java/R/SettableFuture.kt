/*
 * Thin completer front-ends: one forwards a value or failure, the other completes on close.
 */
package R

/** A settable future: set and setException go to its [completer]. */
class SettableFuture {
    @JvmField var completer: j0.Completer? = null

    /**
     * Throws NullPointerException when completer hasn't been assigned yet.
     */
    fun set(value: Any?) = completer!!.set(value)

    fun setException(t: Throwable) = completer!!.setException(t)
}

/** A surface output; closing it completes [closeCompleter]. */
class SurfaceOutput {
    @JvmField var closeCompleter: j0.Completer? = null

    fun close() {
        closeCompleter?.set(null)
    }
}
