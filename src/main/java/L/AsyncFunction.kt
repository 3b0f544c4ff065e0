/*
 * Async function contract and a shared, already-completed future holding null.
 */
package L

interface AsyncFunction {
    fun apply(input: Any?): c2.ListenableFuture
}

object ImmediateFutures {
    @JvmField val NULL_FUTURE = futures.FutureUtils.immediate(null) as c2.ListenableFuture
}
