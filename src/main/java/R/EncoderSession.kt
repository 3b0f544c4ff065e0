package R

/** A video-encoder session; [l] ends it. */
fun interface EncoderSession {
    fun l()
}

/** An action run on success. */
fun interface SuccessAction {
    fun run()
}
