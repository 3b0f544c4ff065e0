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
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Shared callback implementation; [kind] selects which behaviour runs and
 * [target] holds the object the callback works on.
 */
class CameraProxyHandler(@JvmField val kind: Int, @JvmField val target: Any?) :
    j0.j_2, H.i0_2, A2.d_2, A2.c_2, L2.c_2, L.a_2, r.a_2 {

  private fun attachDeinitCompleter(completer: j0.i): Any {
    val repository = target as G.l_2
    // The completer is written under repository.a, the same lock the shutdown path holds while it
    // creates this future.
    synchronized(repository.a) {
      repository.e = completer
      return "CameraRepository-deinit"
    }
  }

  override fun a(imageReader: H.j0_2) {
    when (kind) {
      1 -> {
        val reader = target as C.t0_2
        // The counter is bumped under reader.R before the image is handed on.
        synchronized(reader.R) {
          reader.T++
        }
        reader.e(imageReader)
        return
      }
      else -> {
        val analyzer = target as v.z0_2
        try {
          val image: C.o0_2? = imageReader.acquireLatestImage()
          if (image != null) {
            analyzer.k(image)
          } else {
            // A null image is reported as an error only when a request is pending. Otherwise the
            // frame is silently skipped.
            val pending = analyzer.a as G.p_2?
            if (pending != null) {
              val pendingId = pending.a
              val error = C.i0_2("Failed to acquire latest image", null)
              analyzer.m(G.e_2(pendingId, error))
            }
          }
        } catch (e: IllegalStateException) {
          val pending = analyzer.a as G.p_2?
          if (pending != null) {
            val error = C.i0_2("Failed to acquire latest image", e)
            analyzer.m(G.e_2(pending.a, error))
          }
        }
        return
      }
    }
  }

  override fun apply(input: Any?): c2.c_2 {
    return (target as E2.a_2).i(input) as c2.c_2
  }

  // True when the view is an instance of any of the target classes.
  override fun b(view: View): Boolean {
    // An empty class array, or no match, yields false. The first match returns true.
    var matched = false
    var index = 0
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
    E2.n0_2.b(result, (target as CameraProxyHandler).target as E2.K_2)
  }

  fun handleSnapshot(bitmap: Bitmap?) {
    val result = target as G2.y_2
    if (bitmap == null) {
      result.b(G2.w_2("Snapshot failure", "Unable to take snapshot", null))
    } else {
      val stream = ByteArrayOutputStream()
      // PNG is lossless, so the quality value of 100 is ignored.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
      val bytes = stream.toByteArray()
      // The bytes are copied out before the bitmap is recycled, so the bitmap must not be used
      // after this line.
      bitmap.recycle()
      result.a(bytes)
    }
  }

  override fun f(message: Any?, reply: A2.a_2) {
    when (kind) {
      4 -> {
        val api = target as E2.d_2
        val identifier = (message as List<Any?>)[0] as Long
        // A Throwable from creating or registering the instance becomes an error reply instead of
        // propagating.
        val wrapped: List<*> = try {
          api.a.c.a(identifier, E2.c_2(api))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      5 -> {
        val api = target as E2.d_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val lower = args[1] as Long
        val upper = args[2] as Long
        val wrapped: List<*> = try {
          // toInt keeps only the low 32 bits, so 4294967297L becomes 1.
          api.a.c.a(identifier, Range(lower.toInt(), upper.toInt()))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      6 -> {
        val api = target as E2.i
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val width = args[1] as Long
        val height = args[2] as Long
        val wrapped: List<*> = try {
          api.a.c.a(identifier, Size(width.toInt(), height.toInt()))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      7 -> {
        val api = target as E2.i
        val identifier = (message as List<Any?>)[0] as Long
        val wrapped: List<*> = try {
          api.a.c.a(identifier, CaptureRequest.CONTROL_AE_LOCK)
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      8 -> {
        val api = target as E2.g_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val options = args[1] as Map<CaptureRequest.Key<*>, Any?>
        val wrapped: List<*> = try {
          api.a.c.a(identifier, E2.g_2.c(options))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      9 -> {
        val api = target as E2.g_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val cameraInfo = args[1] as H.E
        val width = args[2] as Double
        val height = args[3] as Double
        val wrapped: List<*> = try {
          val registrar = api.a
          val instanceManager = registrar.c
          // On API 30 and later the display comes from the registrar's context. Earlier versions
          // fall back to the window manager's default display.
          val display: Display? = if (Build.VERSION.SDK_INT >= 30) {
            registrar.g.getDisplay()
          } else {
            (registrar.g.getSystemService("window") as WindowManager).getDefaultDisplay()
          }
          // A missing display is thrown inside the try, so it reaches the caller as an error
          // reply.
          if (display == null) {
            throw IllegalStateException("A Display could not be retrieved.")
          }
          instanceManager.a(identifier, C.E(display, cameraInfo, width.toFloat(), height.toFloat()))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      10 -> {
        val api = target as E2.g_2
        val identifier = (message as List<Any?>)[0] as Long
        val wrapped: List<*> = try {
          api.a.c.a(identifier, E2.F_2(0, api))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      11 -> {
        val api = target as E2.g_2
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val size = args[1] as Size
        val wrapped: List<*> = try {
          api.a.c.a(identifier, E2.l0_2(size))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      12 -> {
        val api = target as E2.i
        val args = message as List<Any?>
        val identifier = args[0] as Long
        val resolutionFilter = args[1] as E2.l0_2?
        val resolutionStrategy = args[2] as U.c_2?
        val aspectRatioStrategy = args[3] as U.a_2?
        val wrapped: List<*> = try {
          val instanceManager = api.a.c
          val defaultAspectRatio = U.a_2.c
          // A null aspect-ratio strategy falls back to U.a_2.c, while a null strategy or filter is
          // passed on as null.
          val aspectRatio = if (aspectRatioStrategy == null) defaultAspectRatio else aspectRatioStrategy
          val strategy = if (resolutionStrategy == null) null else resolutionStrategy
          val filter = if (resolutionFilter == null) null else resolutionFilter
          instanceManager.a(identifier, U.b_2(aspectRatio, strategy, filter))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      13 -> {
        val api = target as E2.d_2
        val identifier = (message as List<Any?>)[0] as Long
        val wrapped: List<*> = try {
          api.a.c.a(identifier, E2.q0(api))
          C.f_2.n(null)
        } catch (exception: Throwable) {
          K1.a_2.A(exception)
        }
        reply.i(wrapped)
        return
      }
      else -> {
        val results = ArrayList<Any?>()
        val args = message as ArrayList<*>
        var rendererCode = 0
        val requestedRenderer = args[0] as G2.s0_2?
        val result = G2.y_2(results, reply, 2)
        val initializer = target as D1.E
        // Initialization proceeds only while the initializer is unset and no earlier call holds
        // the shared static result. Otherwise the reply is an error.
        if (!initializer.a && D1.E.c == null) {
          D1.E.c = result
          if (requestedRenderer != null) {
            // For example, ordinal 0 gives renderer code 1 and ordinal 1 gives code 2. Any other
            // ordinal, or no requested renderer, keeps code 0.
            val ordinal = requestedRenderer.ordinal
            if (ordinal != 0) {
              if (ordinal == 1) {
                rendererCode = 2
              }
            } else {
              rendererCode = 1
            }
          }
          V1.g_2.o(initializer.b as Context, rendererCode, initializer)
        } else {
          result.b(G2.w_2("Renderer already initialized", "Renderer initialization called multiple times", null))
        }
        return
      }
    }
  }

  override fun i(reply: Any?) {
    val handler = target as E2.w_2
    val isList = reply is List<*>
    val identifier = handler.S
    if (isList) {
      val list = reply as List<*>
      // A list with more than one element carries an error code, message and details. A shorter
      // list counts as success.
      if (list.size > 1) {
        val code = list[0] as String
        val message = list[1] as String
        val details = list[2] as String?
        V1.g_2.f(E2.o_2(code, message, details))
        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
      }
    } else {
      V1.g_2.f(
          E2.o_2(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
              ""))
      Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
    }
  }

  override fun r(completer: j0.i): Any {
    when (kind) {
      0 -> {
        val cameraX = target as C.z_2
        val repository = cameraX.a
        val lock = repository.a
        val deinitFuture: c2.c_2 = synchronized(lock) {
          val cameras = repository.b as LinkedHashMap<*, *>
          // With no open cameras, the stored deinit future is reused if one exists, otherwise
          // L.m_2.T is returned, and nothing is released.
          if (cameras.isEmpty()) {
            (repository.d as j0.l_2?) ?: L.m_2.T
          } else {
            val future: c2.c_2 =
                (repository.d as j0.l_2?) ?: K1.a_2.o(CameraProxyHandler(19, repository)).also { repository.d = it }
            (repository.c as HashSet<Any?>).addAll(cameras.values)
            for (camera in cameras.values as Collection<H.G_2>) {
              camera.release().a(C.d_2(repository, 14, camera), K.i.i())
            }
            // The map is cleared under the same lock, so a concurrent shutdown sees an empty
            // repository and takes the early branch.
            cameras.clear()
            future
          }
        }
        // The caller's completer is chained to the deinit future and runs on cameraX.d.
        deinitFuture.a(C.d_2(cameraX, 1, completer), cameraX.d)
        return "CameraX shutdownInternal"
      }
      19 -> return attachDeinitCompleter(completer)
      20 -> {
        val source = target as A2.a_2
        K.i.m().execute(C.d_2(source, 18, completer))
        // The returned strings are only labels for the completer. This one adds uptime to tell
        // fetches apart.
        return "$source [fetch@${SystemClock.uptimeMillis()}]"
      }
      23 -> {
        val future = target as R.m_2
        future.p = completer
        return "SettableFuture hashCode: " + future.hashCode()
      }
      24 -> {
        (target as R.o_2).b0 = completer
        return "SurfaceOutputImpl close future complete"
      }
      else -> {
        val audioSource = target as a0.c_2
        audioSource.a.execute(S.d_2(audioSource, 9, completer))
        return "AudioSource-release"
      }
    }
  }

  // Scales the value by the target's ratio unless the ratio is missing or one.
  override fun apply_2(input: Any?): Any {
    var value = input as Long
    val ratio = (target as e0.A_2).r
    // For example, a ratio of 2/3 turns 100 into 66.67, which rounds to 67. A ratio of 3/3 leaves
    // the value unchanged.
    if (ratio != null && ratio.denominator != ratio.numerator) {
      val original = value.toDouble()
      value = Math.round(ratio.toDouble() * original)
    }
    return value
  }
}
