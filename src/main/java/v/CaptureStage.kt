/*
 * Each event is consumed by at most one waiting request, which is cleared once served.
 */
package v

/** The capture stage: hands reader images to the [pending] request (a G.PendingCapture). */
class CaptureStage {
    @JvmField var pending: Any? = null

    fun onImage(image: C.CloseableImage) {
        val request = pending as G.PendingCapture?
        if (request == null) {
            // Nothing is waiting, so the image is closed here.
            image.close()
        } else {
            // Cleared before completing, so no later image reaches the same request.
            pending = null
            request.completer.set(image)
        }
    }

    fun onError(event: G.CaptureErrorEvent) {
        (pending as G.PendingCapture?)?.completer?.setException(event.error)
        pending = null
    }
}
