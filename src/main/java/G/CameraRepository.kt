/*
 * Holds camera-release and capture state: CameraTask holds the repository's lock while updating
 * the releasing set and deinit fields, and each pending capture carries its own completer.
 */
package G

class CaptureErrorEvent(@JvmField val requestId: Any?, @JvmField val error: C.ImageCaptureException)

/** Camera repository: open cameras, cameras being released, and the deinit future with its completer. */
class CameraRepository {
    @JvmField val lock = Any()
    /**
     * LinkedHashMap keeps cameras in insertion order.
     */
    @JvmField val cameras = LinkedHashMap<Any?, H.Camera>()
    @JvmField val releasing = HashSet<H.Camera>()
    @JvmField var deinitFuture: j0.CompleterFuture? = null
    @JvmField var deinitCompleter: j0.Completer? = null
}

/** A pending capture request, answered through its completer. */
class PendingCapture(@JvmField val id: Any?) {
    @JvmField val completer = j0.Completer()
}
