/*
 * Callback contract for passing one value to a listener.
 */
package C1

/** Notifies the listener [o]. */
interface ValueListener {
    fun g(o: Any?)
}
