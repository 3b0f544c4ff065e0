// V1.RendererHost.initialize is a plain stand-in for the renderer host (no renderer is rebuilt here).
package V1

import android.content.Context

object RendererHost {
    /**
     * Wraps the channel error in a failed Kotlin Result, returned as Any?.
     */
    @JvmStatic fun failure(error: E2.ChannelError): Any? = Result.failure<Unit>(error)

    /** Stand-in renderer host: reports the requested renderer as the one used, on the main looper. */
    @JvmStatic fun initialize(context: Context, renderer: Int, callback: D1.RendererInit) {
        // Posting to the main looper means onRendererReady runs later, never inside this call,
        // even when called on the main thread.
        K.ExecutorProvider.mainThread().execute { callback.onRendererReady(renderer) }
    }
}
