package z1

/** The owner of encoder [S]. */
class EncoderOwner(@JvmField val S: Any?)
