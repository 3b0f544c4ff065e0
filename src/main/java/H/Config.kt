/*
 * Config keys and option maps: Option keys compare by identity, and OptionsBundle.copyOf snapshots
 * a MutableOptions map.
 */
package H

/** A config option key, matched by identity. */
class Option(private val id: String) {
    override fun toString() = id
}

interface MutableConfig

interface UseCaseConfig {
    companion object {
        @JvmField val CAPTURE_TYPE_OPTION = Option("captureType")
    }
}

enum class CaptureType { STREAM_SHARING }

class MutableOptions : MutableConfig {
    @JvmField val options = HashMap<Option, Any?>()

    /**
     * containsKey is checked first, so a key stored with a null value returns null instead of
     * throwing.
     */
    fun retrieveOption(option: Option): Any? = if (options.containsKey(option)) options[option] else throw IllegalArgumentException("Option does not exist: $option")

    fun insertOption(option: Option, value: Any?) {
        options[option] = value
    }
}

/** Immutable options. */
class OptionsBundle(@JvmField val options: Map<Option, Any?>) {
    companion object {
        /**
         * The HashMap copy keeps the bundle apart from later inserts into config.
         */
        @JvmStatic fun copyOf(config: MutableOptions) = OptionsBundle(HashMap(config.options))
    }
}

interface ConfigBuilder {
    fun d(): MutableConfig

    fun q(): UseCaseConfig
}
