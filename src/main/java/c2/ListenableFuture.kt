/*
 * Future contract whose listeners each run on their own executor.
 */
package c2

import java.util.concurrent.Executor

/** A future: runs each listener on its executor once done, at once when already done. */
interface ListenableFuture {
    fun addListener(listener: Runnable, executor: Executor)
}
