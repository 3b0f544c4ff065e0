/*
 * Supplies executors: one runs each task on the caller's thread, the other posts it to the main
 * looper.
 */
package K

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object ExecutorProvider {
    @JvmStatic fun direct(): Executor = Executor { it.run() }

    @JvmStatic fun mainThread(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
