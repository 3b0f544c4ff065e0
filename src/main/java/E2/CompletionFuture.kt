/*
 * A settable future type and static helpers that complete it with a value or fail it, delegating
 * to jobs.Completions.
 */
package E2

/** A completion target: a settable future. */
class CompletionFuture : j0.CompleterFuture()

object Completion {
    @JvmStatic fun complete(value: Any?, target: CompletionFuture) = jobs.Completions.complete(value, target)

    @JvmStatic fun fail(t: Throwable, target: CompletionFuture) = jobs.Completions.fail(t, target)
}
