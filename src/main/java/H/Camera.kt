/*
 * Contracts for a camera with a future-returning release, an image-available callback, and a
 * reader yielding the newest image or null.
 */
package H

interface CameraInfo

/** A camera; the future of release() ends once it is released. */
fun interface Camera {
    fun release(): c2.ListenableFuture
}

interface ImageAvailableListener {
    fun a(imageReader: ImageReader)
}

/** An image reader: the newest image, or null. */
fun interface ImageReader {
    fun acquireLatestImage(): C.CloseableImage?
}
