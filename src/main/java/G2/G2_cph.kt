package G2

enum class s0_2 { LEGACY, LATEST }

class w_2(@JvmField val code: String, @JvmField val message: String, @JvmField val details: Any?)

/** A result for the other runtime, sent through the reply. */
class y_2(private val results: ArrayList<Any?>, private val reply: A2.a_2, kind: Int) {
    fun a(value: Any?) {
        results.add(value)
        reply.i(results)
    }

    fun b(error: w_2) = reply.i(arrayListOf(error.code, error.message, error.details))
}
