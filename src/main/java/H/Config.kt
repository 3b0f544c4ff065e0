package H

/** A config option key, matched by identity. */
class Option(private val id: String) {
    override fun toString() = id
}

/** A mutable config. */
interface MutableConfig

/** A use-case config. */
interface UseCaseConfig {
    companion object {
        @JvmField val D = Option("captureType")
    }
}

enum class CaptureType { STREAM_SHARING }

/** Mutable options. */
class MutableOptions : MutableConfig {
    @JvmField val m = HashMap<Option, Any?>()

    fun Z(option: Option): Any? = if (m.containsKey(option)) m[option] else throw IllegalArgumentException("Option does not exist: $option")

    fun e(option: Option, value: Any?) {
        m[option] = value
    }
}

/** Immutable options. */
class OptionsBundle(@JvmField val m: Map<Option, Any?>) {
    companion object {
        @JvmStatic fun a(config: MutableOptions) = OptionsBundle(HashMap(config.m))
    }
}

/** A config builder. */
interface ConfigBuilder {
    fun d(): MutableConfig

    fun q(): UseCaseConfig
}
