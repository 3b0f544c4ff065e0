package z1

/** The owner of encoder [S]. */
class j_2(@JvmField val S: Any?)
