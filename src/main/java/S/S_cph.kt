package S

/** Releases the audio source, then completes the completer (kind 9, the only one). */
class d_2(private val target: Any?, kind: Int, private val extra: Any?) : Runnable {
    override fun run() {
        val completer = extra as j0.i
        try {
            (target as a0.c_2).release()
            completer.b(null)
        } catch (t: Throwable) {
            completer.c(t)
        }
    }
}
