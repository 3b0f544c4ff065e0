package f

/** An activity result callback. */
interface b_2 {
    fun z(o: Any?)
}
