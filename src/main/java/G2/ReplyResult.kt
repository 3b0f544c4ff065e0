/*
 * Answers the other runtime: success appends the value to the results list and sends the list;
 * error sends a three-item list of code, message and details.
 */
package G2

enum class Renderer { LEGACY, LATEST }

class ReplyError(@JvmField val code: String, @JvmField val message: String, @JvmField val details: Any?)

/** A result for the other runtime, sent through the reply. */
class ReplyResult(private val results: ArrayList<Any?>, private val reply: A2.Reply, kind: Int) {
    fun success(value: Any?) {
        results.add(value)
        reply.send(results)
    }

    fun error(error: ReplyError) = reply.send(arrayListOf(error.code, error.message, error.details))
}
