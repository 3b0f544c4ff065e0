package H

/** A config option key, matched by identity. */
class Option(private val id: String) {
    override fun toString() = id
}

/** A mutable config. */
interface o0_2

/** A use-case config. */
interface T0_2 {
    companion object {
        @JvmField val D = Option("captureType")
    }
}

enum class V0_2 { STREAM_SHARING }

/** Mutable options. */
class p0_2 : o0_2 {
    @JvmField val m = HashMap<Option, Any?>()

    fun Z(option: Option): Any? = if (m.containsKey(option)) m[option] else throw IllegalArgumentException("Option does not exist: $option")

    fun e(option: Option, value: Any?) {
        m[option] = value
    }
}

/** Immutable options. */
class v0_2(@JvmField val m: Map<Option, Any?>) {
    companion object {
        @JvmStatic fun a(config: p0_2) = v0_2(HashMap(config.m))
    }
}

/** A config builder. */
interface S0_2 {
    fun d(): o0_2

    fun q(): T0_2
}
