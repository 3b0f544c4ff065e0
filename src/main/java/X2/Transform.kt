/*
 * Suspending contract: takes the current value and returns the new one.
 */
package X2

/** A transform of a stored value. */
interface Transform {
    suspend fun apply(value: Any?): Any?
}
