/*
 * Callback contracts for messaging with the other runtime: a handler answers each incoming message
 * through the Reply it is given.
 */
package A2

/** A reply to the other runtime: sends the answer back once. */
fun interface Reply {
    fun send(reply: Any?)
}

/** Receives the other side's answer to a message sent from here. */
interface ReplyReceiver {
    fun i(reply: Any?)
}

/** Handles an incoming message and answers through the reply once. */
interface MessageHandler {
    fun f(message: Any?, reply: Reply)
}
