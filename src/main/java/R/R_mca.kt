package R

/** A video-encoder session; [l] ends it. */
fun interface h_2 {
    fun l()
}

/** An action run on success. */
fun interface i {
    fun run()
}
