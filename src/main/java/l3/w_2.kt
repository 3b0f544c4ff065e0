package l3

/** A named marker. */
class w_2(private val name: String) {
    override fun toString() = name
}
