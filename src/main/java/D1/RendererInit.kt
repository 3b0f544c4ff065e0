/*
 * Answers the pending renderer request once the host reports its renderer.
 */
package D1

/** Renderer initialisation state; [context] is a Context. */
class RendererInit(@JvmField val context: Any?) {
    @JvmField var initialized = false

    /** The renderer host reports the renderer code used (1 or 2; 0 is the default). */
    fun onRendererReady(renderer: Int) {
        initialized = true
        // Code 1 gives LEGACY and 2 gives LATEST; 0 or any other code sends null.
        pendingResult?.success(G2.Renderer.entries.getOrNull(renderer - 1))
        // Cleared so a second report sends no second answer.
        pendingResult = null
    }

    companion object {
        @JvmField var pendingResult: G2.ReplyResult? = null
    }
}
