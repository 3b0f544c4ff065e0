/*
 * Single-method callback contract taking one value.
 */
package f

interface ActivityResultCallback {
    fun z(o: Any?)
}
