/*
 * Single-method contracts for ending an encoder session and running a success action.
 */
package R

/** A video-encoder session. */
fun interface EncoderSession {
    fun end()
}

/** An action run on success. */
fun interface SuccessAction {
    fun run()
}
