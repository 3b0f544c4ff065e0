/*
 * Wraps the Reply through which a plugin call reports an error.
 */
package m2

/** A method-call reply. */
interface Reply {
    fun error(code: String, message: String?, details: Any?)
}

class PluginRequest(@JvmField val reply: Reply)
