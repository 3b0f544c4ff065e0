/*
 * Holds one untyped, nullable encoder reference.
 */
package z1

class EncoderOwner(@JvmField val encoder: Any?)
