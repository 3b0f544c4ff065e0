package D1

/** Renderer initialisation state; b is the Context. */
class RendererInit(@JvmField val b: Any?) {
    @JvmField var a = false

    /** The renderer host reports the renderer code used (1 or 2; 0 is the default). */
    fun d(renderer: Int) {
        a = true
        c?.a(G2.Renderer.entries.getOrNull(renderer - 1))
        c = null
    }

    companion object {
        @JvmField var c: G2.ReplyResult? = null
    }
}
