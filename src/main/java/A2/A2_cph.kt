package A2

/** A reply to the other runtime: sends the answer back once. */
fun interface a_2 {
    fun i(reply: Any?)
}

/** Receives the other side's answer to a message sent from here. */
interface c_2 {
    fun i(reply: Any?)
}

/** Handles an incoming message and answers through the reply once. */
interface d_2 {
    fun f(message: Any?, reply: a_2)
}
