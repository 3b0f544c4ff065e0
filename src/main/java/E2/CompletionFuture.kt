package E2

/** A completion target: a settable future. */
class CompletionFuture : j0.CompleterFuture()

object Completion {
    @JvmStatic fun b(value: Any?, target: CompletionFuture) = jobs.Completions.complete(value, target)

    @JvmStatic fun a(t: Throwable, target: CompletionFuture) = jobs.Completions.fail(t, target)
}
