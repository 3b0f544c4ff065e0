/*
 * Implements several callback interfaces in one class, and the constructor's kind code picks which
 * branch each callback method runs, with target cast to whatever type that branch expects. Channel
 * messages arrive as a positional argument list, and each one becomes an object registered in the
 * instance manager under the given identifier. The reply then carries either a success wrapper or
 * a wrapped error. Resolver callbacks store or chain the supplied completer and return a short
 * text tag, while the other methods forward images, match views against classes, complete futures,
 * encode snapshots and scale values.
 */
package camera.proxy

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.Display
import android.view.View
import android.view.WindowManager
import java.io.ByteArrayOutputStream
import java.util.ArrayList

/**
 * Shared callback implementation; [kind] selects which behaviour runs and
 * [target] holds the object the callback works on.
 */
class CameraProxyHandler(@JvmField val kind: Int, @JvmField val target: Any?) :
    j0.Resolver, H.ImageAvailableListener, A2.MessageHandler, A2.ReplyReceiver, L2.ViewPredicate, L.AsyncFunction, r.Converter {

  /**
   * Runs for kind 19, which is the handler the kind 0 branch of r builds around the repository
   * when it first creates a deinit future. It keeps the completer on repository.deinitCompleter
   * and returns a label naming the future.
   */
  private fun attachDeinitCompleter(completer: j0.Completer): Any {
    val repository = target as G.CameraRepository
    // The completer is written under repository.lock, the same lock the shutdown path holds while it
    // creates this future.
    synchronized(repository.lock) {
      repository.deinitCompleter = completer
      return "CameraRepository-deinit"
    }
  }

  /**
   * Kind 1 forwards the newest image after counting the signal, and every other kind hands the
   * image to a capture stage.
   */
  override fun a(imageReader: H.ImageReader) {
    when (kind) {
      1 -> {
        val reader = target as C.ImageForwarder
        // The counter is bumped under reader.lock before the image is handed on.
        synchronized(reader.lock) {
          reader.signals++
        }
        reader.forwardLatest(imageReader)
        return
      }
      else -> {
        val analyzer = target as v.CaptureStage
        try {
          val image: C.CloseableImage? = imageReader.acquireLatestImage()
          // A null image and an IllegalStateException from acquireLatestImage are both reported as
          // a capture error keyed by the pending capture's id; only the exception case passes a
          // cause.
          if (image != null) {
            analyzer.onImage(image)
          } else {
            // With no pending capture, the failure is dropped and nothing is reported.
            val pending = analyzer.pending as G.PendingCapture?
            if (pending != null) {
              val error = C.ImageCaptureException("Failed to acquire latest image", null)
              analyzer.onError(G.CaptureErrorEvent(pending.id, error))
            }
          }
        } catch (e: IllegalStateException) {
          val pending = analyzer.pending as G.PendingCapture?
          if (pending != null) {
            val error = C.ImageCaptureException("Failed to acquire latest image", e)
            analyzer.onError(G.CaptureErrorEvent(pending.id, error))
          }
        }
        return
      }
    }
  }

  override fun apply(input: Any?): c2.ListenableFuture {
    // The result of the target's function is cast to c2.ListenableFuture, so any other return type
    // throws ClassCastException here.
    return (target as E2.FutureFunction).apply(input) as c2.ListenableFuture
  }

  // True when the view is an instance of any of the target classes.
  override fun b(view: View): Boolean {
    var matched = false
    var index = 0
    // Classes are checked in array order, and the first match ends the scan, so an empty array
    // yields false.
    while (true) {
      val classes = target as Array<Class<*>>
      if (index >= classes.size) {
        return matched
      }
      if (classes[index].isInstance(view)) {
        break
      }
      index++
    }
    matched = true
    return matched
  }

  fun handleResult(result: E2.j_2) {
    // The target is itself a CameraProxyHandler, and the completion future is the target of that
    // inner handler.
    E2.Completion.complete(result, (target as CameraProxyHandler).target as E2.CompletionFuture)
  }

  fun handleSnapshot(bitmap: Bitmap?) {
    val result = target as G2.ReplyResult
    // A null bitmap is answered with an error reply, and nothing is encoded.
    if (bitmap == null) {
      result.error(G2.ReplyError("Snapshot failure", "Unable to take snapshot", null))
    } else {
      val stream = ByteArrayOutputStream()
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
      val bytes = stream.toByteArray()
      // The bitmap is recycled only after its bytes have been copied out, so it must not be drawn
      // or read after this call.
      bitmap.recycle()
      result.success(bytes)
    }
  }

  /**
   * In kinds 4 to 13, index 0 of the argument list is the identifier. Any Throwable raised while
   * building or registering the object becomes a wrapped error, and each branch sends exactly one
   * reply.
   */
  override fun f(message: Any?, reply: A2.Reply) {
    when (kind) {
      4 -> {
        val api = target as E2.d_2
        val identifier = (message as List<Any?>)[0] as Long
        val wrapped: List<*> = try {
          api.registrar.instanceManager.add(identifier, E2.c_2(api))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      5 -> {
        val api = target as E2.d_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val lower = args[1] as Long
        val upper = args[2] as Long
        val wrapped: List<*> = try {
          // The Long bounds are narrowed with toInt, so a message of 30 and 60 registers Range(30,
          // 60). A lower bound above the upper bound makes Range throw, and that becomes an error
          // reply.
          api.registrar.instanceManager.add(identifier, Range(lower.toInt(), upper.toInt()))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      6 -> {
        val api = target as E2.i
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val width = args[1] as Long
        val height = args[2] as Long
        val wrapped: List<*> = try {
          // The width and height are narrowed to Int before the Size is built.
          api.registrar.instanceManager.add(identifier, Size(width.toInt(), height.toInt()))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      7 -> {
        val api = target as E2.i
        val identifier = (message as List<Any?>)[0] as Long
        val wrapped: List<*> = try {
          // The registered object is the CONTROL_AE_LOCK key itself, not a value for that key.
          api.registrar.instanceManager.add(identifier, CaptureRequest.CONTROL_AE_LOCK)
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      8 -> {
        val api = target as E2.g_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val options = args[1] as Map<CaptureRequest.Key<*>, Any?>
        val wrapped: List<*> = try {
          api.registrar.instanceManager.add(identifier, E2.g_2.captureRequestOptions(options))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      9 -> {
        val api = target as E2.g_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val cameraInfo = args[1] as H.CameraInfo
        val width = args[2] as Double
        val height = args[3] as Double
        val wrapped: List<*> = try {
          val registrar = api.registrar
          val instanceManager = registrar.instanceManager
          // On API level 30 (R) and above, the display comes from the context, and older versions
          // use the window manager's default display.
          val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            registrar.context.getDisplay()
          } else {
            (registrar.context.getSystemService("window") as WindowManager).getDefaultDisplay()
          }
          if (display == null) {
            // This throw is caught below, so a missing display reaches the caller as an error
            // reply.
            throw IllegalStateException("A Display could not be retrieved.")
          }
          // The Double dimensions from the message are narrowed to Float.
          instanceManager.add(identifier, C.MeteringPointFactory(display, cameraInfo, width.toFloat(), height.toFloat()))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      10 -> {
        val api = target as E2.g_2
        val identifier = (message as List<Any?>)[0] as Long
        val wrapped: List<*> = try {
          api.registrar.instanceManager.add(identifier, E2.F_2(0, api))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      11 -> {
        val api = target as E2.g_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val size = args[1] as Size
        val wrapped: List<*> = try {
          api.registrar.instanceManager.add(identifier, E2.ResolutionFilter(size))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      12 -> {
        val api = target as E2.i
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val resolutionFilter = args[1] as E2.ResolutionFilter?
        val resolutionStrategy = args[2] as U.ResolutionStrategy?
        val aspectRatioStrategy = args[3] as U.AspectRatioStrategy?
        val wrapped: List<*> = try {
          val instanceManager = api.registrar.instanceManager
          // A null aspect-ratio strategy falls back to U.AspectRatioStrategy.DEFAULT, while a null
          // strategy or filter is passed on as null.
          val aspectRatio = aspectRatioStrategy ?: U.AspectRatioStrategy.DEFAULT
          instanceManager.add(identifier, U.ResolutionSelector(aspectRatio, resolutionStrategy, resolutionFilter))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      13 -> {
        val api = target as E2.d_2
        val identifier = (message as List<Any?>)[0] as Long
        val wrapped: List<*> = try {
          api.registrar.instanceManager.add(identifier, E2.q0(api))
          C.Replies.success(null)
        } catch (exception: Throwable) {
          K1.ChannelUtils.wrapError(exception)
        }
        reply.send(wrapped)
        return
      }
      else -> {
        // Renderer initialization proceeds only when the initializer is not initialized and no
        // earlier result is pending. The result is stored in the static pendingResult, so any
        // later call fails until that field is cleared.
        val results = ArrayList<Any?>()
        val args = message as ArrayList<*>
        var rendererCode = 0
        val requestedRenderer = args[0] as G2.Renderer?
        val result = G2.ReplyResult(results, reply, 2)
        val initializer = target as D1.RendererInit
        if (!initializer.initialized && D1.RendererInit.pendingResult == null) {
          D1.RendererInit.pendingResult = result
          if (requestedRenderer != null) {
            // The requested renderer's ordinal maps to a code: ordinal 0 gives 1, ordinal 1 gives
            // 2, and a null renderer or any other ordinal leaves 0.
            val ordinal = requestedRenderer.ordinal
            if (ordinal != 0) {
              if (ordinal == 1) {
                rendererCode = 2
              }
            } else {
              rendererCode = 1
            }
          }
          V1.RendererHost.initialize(initializer.context as Context, rendererCode, initializer)
        } else {
          // A repeated call gets an error, and the stored pending result is left untouched.
          result.error(G2.ReplyError("Renderer already initialized", "Renderer initialization called multiple times", null))
        }
        return
      }
    }
  }

  override fun i(reply: Any?) {
    val handler = target as E2.StrongReferenceRemoval
    val identifier = handler.identifier
    // A list with more than one element is read as a code, message and details error. A list of
    // zero or one element counts as success and triggers nothing.
    if (reply is List<*>) {
      if (reply.size > 1) {
        val code = reply[0] as String
        val message = reply[1] as String
        val details = reply[2] as String?
        V1.RendererHost.failure(E2.ChannelError(code, message, details))
        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
      }
    } else {
      // A reply that is not a list means the channel could not be reached, so a fixed
      // channel-error is reported.
      V1.RendererHost.failure(
          E2.ChannelError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
              ""))
      Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
    }
  }

  override fun r(completer: j0.Completer): Any {
    when (kind) {
      0 -> {
        val cameraX = target as C.CameraSystem
        val repository = cameraX.repository
        // The camera map, the deinit future and the releasing set are all read and changed inside
        // repository.lock.
        val deinitFuture: c2.ListenableFuture = synchronized(repository.lock) {
          val cameras = repository.cameras
          // With no open cameras, the stored deinit future is reused if one exists, otherwise
          // L.ImmediateFutures.NULL_FUTURE is returned, and nothing is released.
          if (cameras.isEmpty()) {
            repository.deinitFuture ?: L.ImmediateFutures.NULL_FUTURE
          } else {
            // The deinit future is created only when none is stored, so repeated shutdowns while
            // cameras remain share a single future.
            val future: c2.ListenableFuture =
                repository.deinitFuture ?: K1.ChannelUtils.getFuture(CameraProxyHandler(19, repository)).also { repository.deinitFuture = it }
            // Cameras join the releasing set before any release starts, and each release result is
            // followed by a kind 14 task on the direct executor.
            repository.releasing.addAll(cameras.values)
            for (camera in cameras.values) {
              camera.release().addListener(C.CameraTask(repository, 14, camera), K.ExecutorProvider.direct())
            }
            // Clearing the map means a later shutdown takes the empty branch above.
            cameras.clear()
            future
          }
        }
        // The caller's completer is chained to the deinit future and runs on cameraX.executor.
        deinitFuture.addListener(C.CameraTask(cameraX, 1, completer), cameraX.executor)
        return "CameraX shutdownInternal"
      }
      19 -> return attachDeinitCompleter(completer)
      20 -> {
        val source = target as A2.Reply
        // Kind 20 posts the work to the main thread, and its tag embeds the uptime in
        // milliseconds, for example "[fetch@12345]".
        K.ExecutorProvider.mainThread().execute(C.CameraTask(source, 18, completer))
        return "$source [fetch@${SystemClock.uptimeMillis()}]"
      }
      23 -> {
        val future = target as R.SettableFuture
        // Kind 23 only stores the completer on the settable future, and the tag includes the
        // future's hash code.
        future.completer = completer
        return "SettableFuture hashCode: " + future.hashCode()
      }
      24 -> {
        (target as R.SurfaceOutput).closeCompleter = completer
        return "SurfaceOutputImpl close future complete"
      }
      else -> {
        val audioSource = target as a0.AudioSource
        // Every unlisted kind is treated as an audio source release, and the release runs on the
        // audio source's own executor.
        audioSource.executor.execute(S.AudioReleaseTask(audioSource, 9, completer))
        return "AudioSource-release"
      }
    }
  }

  // Scales the value by the target's ratio unless the ratio is missing or one.
  override fun apply_2(input: Any?): Any {
    var value = input as Long
    val ratio = (target as e0.Encoder).ratio
    if (ratio != null && ratio.denominator != ratio.numerator) {
      val original = value.toDouble()
      value = Math.round(ratio.toDouble() * original)
    }
    return value
  }
}
