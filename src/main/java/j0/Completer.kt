/*
 * A one-shot future and its completer: set records the first value or failure under the object's
 * lock, then runs waiting listeners; addListener queues until done, then runs at once.
 */
package j0

import java.util.concurrent.Executor

/** The future of a completer: done once, with a value or a failure. */
open class CompleterFuture : c2.ListenableFuture, pending.PendingResult, jobs.CompletionTarget {
    @JvmField var done = false
    @JvmField var value: Any? = null
    @JvmField var failure: Throwable? = null
    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    override fun set(value: Any?, failure: Throwable?): Boolean {
        val waiting = synchronized(this) {
            // Later calls return false and change nothing, so the first completion wins.
            if (done) return false
            done = true
            this.value = value
            this.failure = failure
            // Listeners are copied and cleared under the lock but run outside it.
            ArrayList(listeners).also { listeners.clear() }
        }
        for ((listener, executor) in waiting) executor.execute(listener)
        return true
    }

    override fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            // Sharing the lock with set means no listener is queued after completion and missed.
            if (!done) {
                listeners.add(listener to executor)
                return
            }
        }
        executor.execute(listener)
    }
}

/** A completer: completes its future with a value or a failure. */
class Completer {
    @JvmField val future = CompleterFuture()

    fun set(value: Any?) = future.set(value, null)

    fun setException(t: Throwable) = future.set(null, t)
}

/** A resolver: attaches the completer and returns a debug tag. */
interface Resolver {
    fun r(completer: Completer): Any?
}
