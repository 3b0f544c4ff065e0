package C1

/** Notifies the listener [o]. */
interface i {
    fun g(o: Any?)
}
