/*
 * Option keys for a target's class and name; lookups match these instances by identity.
 */
package M

import H.Option

/** Target option keys. */
object TargetConfig {
    @JvmField val TARGET_CLASS_OPTION = Option("targetClass")
    @JvmField val TARGET_NAME_OPTION = Option("targetName")
}
