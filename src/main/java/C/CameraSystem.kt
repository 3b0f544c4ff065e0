/*
 * Runnables and holders for the camera system. CameraTask branches on its kind: 14 drops a
 * released camera from the repository and, when none remain releasing, completes the deinit
 * future; 1 completes a completer; 18 sends a reply, failing the completer if sending throws.
 * Other kinds do nothing.
 */
package C

import android.view.Display
import java.util.concurrent.Executor

/** Camera-system tasks: 14 camera released, 1 shutdown done, 18 fetch. */
class CameraTask(private val target: Any?, private val kind: Int, private val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            14 -> {
                val repository = target as G.CameraRepository
                // One lock covers the removal, the empty check and the clearing of both deinit
                // fields, so they change together.
                synchronized(repository.lock) {
                    repository.releasing.remove(extra)
                    if (repository.releasing.isEmpty()) {
                        val completer = repository.deinitCompleter
                        repository.deinitCompleter = null
                        repository.deinitFuture = null
                        completer?.set(null)
                    }
                }
            }
            1 -> (extra as j0.Completer).set(null)
            18 -> try {
                (target as A2.Reply).send(extra)
            } catch (t: Throwable) {
                (extra as j0.Completer).setException(t)
            }
        }
    }
}

/** Metering-point factory for a width x height view on a display. */
class MeteringPointFactory(@JvmField val display: Display, @JvmField val cameraInfo: H.CameraInfo, @JvmField val width: Float, @JvmField val height: Float)

object Replies {
    /**
     * Wraps a success value as a one-element list.
     */
    @JvmStatic fun success(value: Any?): List<*> = listOf(value)
}

class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)

/** Takes the images a reader signals and hands them on, counting the [signals]. */
class ImageForwarder(private val next: (CloseableImage) -> Unit) {
    @JvmField val lock = Any()
    @JvmField var signals = 0

    fun forwardLatest(imageReader: H.ImageReader) {
        // When the reader has no image, next is not called.
        imageReader.acquireLatestImage()?.let(next)
    }
}

/** The camera system: its camera repository and executor. */
class CameraSystem(@JvmField val executor: Executor) {
    @JvmField val repository = G.CameraRepository()
}
