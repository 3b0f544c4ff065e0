/*
 * check throws IllegalStateException carrying the message, and only when the condition is false.
 */
package v0

object Preconditions {
    @JvmStatic fun checkState(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
