/*
 * Runnable that releases an audio source, reporting through a completer.
 */
package S

/** Releases the audio source, then completes the completer (kind 9, the only one). */
class AudioReleaseTask(private val target: Any?, kind: Int, private val extra: Any?) : Runnable {
    override fun run() {
        val completer = extra as j0.Completer
        try {
            (target as a0.AudioSource).release()
            completer.set(null)
        } catch (t: Throwable) {
            // A throw from release fails the completer instead of escaping to the executor.
            completer.setException(t)
        }
    }
}
