package v

/** The capture stage: hands reader images to the pending request a (a G.PendingCapture). */
class CaptureStage {
    @JvmField var a: Any? = null

    fun k(image: C.CloseableImage) {
        val pending = a as G.PendingCapture?
        if (pending == null) {
            image.close()
        } else {
            a = null
            pending.b.b(image)
        }
    }

    fun m(event: G.CaptureErrorEvent) {
        (a as G.PendingCapture?)?.b?.c(event.b)
        a = null
    }
}
