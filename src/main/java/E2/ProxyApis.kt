package E2

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.util.Size

fun interface FutureFunction {
    fun i(input: Any?): Any?
}

class c_2(@JvmField val api: d_2)

class d_2(@JvmField val a: Registrar)

class F_2(@JvmField val kind: Int, @JvmField val api: g_2)

class g_2(@JvmField val a: Registrar) {
    companion object {
        @JvmStatic fun c(options: Map<CaptureRequest.Key<*>, Any?>): Any = LinkedHashMap(options)
    }
}

class i(@JvmField val a: Registrar)

class j_2

class ResolutionFilter(@JvmField val size: Size)

class ChannelError(@JvmField val code: String, message: String, @JvmField val details: String?) : Throwable(message)

class q0(@JvmField val api: d_2)

/** Sent removeStrongReference for the instance with identifier S. */
class StrongReferenceRemoval(@JvmField val S: Long)

/** The message-channel registrar: its instance manager and Context. */
class Registrar(@JvmField val g: Context) {
    @JvmField val c = InstanceManager()
}

/** Instances the other runtime created, by the identifier it chose. */
class InstanceManager {
    @JvmField val instances = HashMap<Long, Any>()

    fun a(identifier: Long, instance: Any) {
        require(identifier !in instances) { "Identifier has already been added: $identifier" }
        instances[identifier] = instance
    }
}
