package V

/** The stream-sharing use case. */
class e_2

/** The stream-sharing config. */
class f_2(@JvmField val a: H.v0_2) : H.T0_2
