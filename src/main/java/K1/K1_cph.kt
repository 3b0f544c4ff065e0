package K1

import android.util.Log

object a_2 {
    /** The future a resolver completes; a throw from the resolver fails it. */
    @JvmStatic fun o(resolver: j0.j_2): j0.l_2 {
        val completer = j0.i()
        try {
            resolver.r(completer)
        } catch (t: Throwable) {
            completer.c(t)
        }
        return completer.future
    }

    @JvmStatic fun A(exception: Throwable): List<*> =
        listOf(exception.javaClass.simpleName, exception.toString(), "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}")
}
