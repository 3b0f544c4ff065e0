/*
 * Transform whose apply returns whatever the wrapped transform returns.
 */
package G0

/** Applies [p] to the stored value. */
class DelegatingTransform(private val p: X2.Transform, completion: Any?) : X2.Transform {
    override suspend fun apply(value: Any?) = p.apply(value)
}
