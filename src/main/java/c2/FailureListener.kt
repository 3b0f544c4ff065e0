/*
 * Callback contract taking an Exception from a failed task.
 */
package c2

/** A task-failure listener. */
interface FailureListener {
    fun a0(e: Exception)
}
