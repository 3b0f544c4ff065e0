package m2

/** A method-call reply. */
interface Reply {
    fun b(code: String, message: String?, details: Any?)
}

/** A pending plugin request answered through [S]. */
class PluginRequest(@JvmField val S: Reply)
