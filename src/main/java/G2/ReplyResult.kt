package G2

enum class Renderer { LEGACY, LATEST }

class ReplyError(@JvmField val code: String, @JvmField val message: String, @JvmField val details: Any?)

/** A result for the other runtime, sent through the reply. */
class ReplyResult(private val results: ArrayList<Any?>, private val reply: A2.Reply, kind: Int) {
    fun a(value: Any?) {
        results.add(value)
        reply.i(results)
    }

    fun b(error: ReplyError) = reply.i(arrayListOf(error.code, error.message, error.details))
}
