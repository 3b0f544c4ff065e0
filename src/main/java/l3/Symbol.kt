/*
 * Named marker that prints as its name; instances compare by identity.
 */
package l3

/** A named marker. */
class Symbol(private val name: String) {
    override fun toString() = name
}
