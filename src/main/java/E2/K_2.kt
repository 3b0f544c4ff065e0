package E2

/** A completion target: a settable future. */
class K_2 : j0.l_2()

object n0_2 {
    @JvmStatic fun b(value: Any?, target: K_2) = jobs.Completions.complete(value, target)

    @JvmStatic fun a(t: Throwable, target: K_2) = jobs.Completions.fail(t, target)
}
