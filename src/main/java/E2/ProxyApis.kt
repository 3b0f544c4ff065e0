/*
 * Holders for the message-channel proxy APIs and the Registrar they share, whose InstanceManager
 * maps identifiers chosen by the other runtime to local instances. Errors for the channel carry a
 * code, a message and optional details.
 */
package E2

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.util.Size

fun interface FutureFunction {
    fun apply(input: Any?): Any?
}

class c_2(@JvmField val api: d_2)

class d_2(@JvmField val registrar: Registrar)

class F_2(@JvmField val kind: Int, @JvmField val api: g_2)

class g_2(@JvmField val registrar: Registrar) {
    companion object {
        /**
         * Copies the options into an insertion-ordered LinkedHashMap, so later changes to the
         * caller's map don't show through.
         */
        @JvmStatic fun captureRequestOptions(options: Map<CaptureRequest.Key<*>, Any?>): Any = LinkedHashMap(options)
    }
}

class i(@JvmField val registrar: Registrar)

class j_2

class ResolutionFilter(@JvmField val size: Size)

class ChannelError(@JvmField val code: String, message: String, @JvmField val details: String?) : Throwable(message)

class q0(@JvmField val api: d_2)

/** Sent removeStrongReference for the instance with [identifier]. */
class StrongReferenceRemoval(@JvmField val identifier: Long)

/** The message-channel registrar: its instance manager and Context. */
class Registrar(@JvmField val context: Context) {
    @JvmField val instanceManager = InstanceManager()
}

/** Instances the other runtime created, by the identifier it chose. */
class InstanceManager {
    @JvmField val instances = HashMap<Long, Any>()

    fun add(identifier: Long, instance: Any) {
        // A duplicate identifier throws IllegalArgumentException and leaves the existing instance
        // in place.
        require(identifier !in instances) { "Identifier has already been added: $identifier" }
        instances[identifier] = instance
    }
}
