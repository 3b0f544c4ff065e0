package v0

object Preconditions {
    @JvmStatic fun g(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
