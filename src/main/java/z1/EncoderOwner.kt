package z1

/** The owner of an encoder. */
class EncoderOwner(@JvmField val encoder: Any?)
