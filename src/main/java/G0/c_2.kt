package G0

/** Applies [p] to the stored value. */
class c_2(private val p: X2.p_2, completion: Any?) : X2.p_2 {
    override suspend fun a(value: Any?) = p.a(value)
}
