package c2

/** A task-failure listener. */
interface a_2 {
    fun a0(e: Exception)
}
