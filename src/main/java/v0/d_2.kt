package v0

object d_2 {
    @JvmStatic fun g(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
