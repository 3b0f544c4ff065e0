package M

import H.Option

/** Target option keys. */
object n_2 {
    @JvmField val K = Option("targetClass")
    @JvmField val J = Option("targetName")
}
