/*
 * Single-method conversion from one nullable value to another.
 */
package r

interface Converter {
    fun apply_2(input: Any?): Any?
}
