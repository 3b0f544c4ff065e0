package X2

/** A transform of a stored value. */
interface p_2 {
    suspend fun a(value: Any?): Any?
}
