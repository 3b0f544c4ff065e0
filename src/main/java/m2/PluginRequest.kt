package m2

/** A method-call reply. */
interface Reply {
    fun error(code: String, message: String?, details: Any?)
}

/** A pending plugin request. */
class PluginRequest(@JvmField val reply: Reply)
