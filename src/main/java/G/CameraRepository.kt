package G

class CaptureErrorEvent(@JvmField val a: Any?, @JvmField val b: C.ImageCaptureException)

/** Camera repository: open cameras b, cameras being released c, deinit future d and its completer e. */
class CameraRepository {
    @JvmField val a = Any()
    @JvmField val b = LinkedHashMap<Any?, H.Camera>()
    @JvmField val c = HashSet<H.Camera>()
    @JvmField var d: j0.CompleterFuture? = null
    @JvmField var e: j0.Completer? = null
}

/** A pending capture request with id a, answered through b. */
class PendingCapture(@JvmField val a: Any?) {
    @JvmField val b = j0.Completer()
}
