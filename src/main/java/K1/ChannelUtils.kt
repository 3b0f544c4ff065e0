/*
 * Channel helpers: a resolver callback becomes a future, and an exception becomes a three-item
 * error list.
 */
package K1

import android.util.Log

object ChannelUtils {
    /** The future a resolver completes; a throw from the resolver fails it. */
    @JvmStatic fun getFuture(resolver: j0.Resolver): j0.CompleterFuture {
        val completer = j0.Completer()
        try {
            resolver.r(completer)
        } catch (t: Throwable) {
            // If the resolver already completed it, this failure is ignored, since the first
            // completion wins.
            completer.setException(t)
        }
        return completer.future
    }

    @JvmStatic fun wrapError(exception: Throwable): List<*> =
        listOf(exception.javaClass.simpleName, exception.toString(), "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}")
}
