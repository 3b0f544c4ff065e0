package M

import H.Option

/** Target option keys. */
object TargetConfig {
    @JvmField val K = Option("targetClass")
    @JvmField val J = Option("targetName")
}
