package app.location.adapter

import C.J_2

import C0.Q_2
import C0.T_2
import C0.a0_2
import C0.b0_2

import E2.K_2
import E2.n0_2

import H.S0_2
import H.T0_2
import H.V0_2
import H.o0_2
import H.p0_2
import H.v0_2

import L.o_2

import M0.H_2
import M0.L_2

import U0.N_2
import U0.u_2
import U0.v_2

import android.content.Context
import android.content.res.Configuration
import android.location.Location
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.gms.location.LocationResult

import e0.A_2

import io.flutter.view.q_2

import j3.p_2

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

import k3.n_2

import l3.w_2

import kotlin.coroutines.coroutineContext

/**
 * MultiCallbackAdapter - combines multiple single-method interface adapters into one class.
 * Dispatches to the correct method body based on 'kind' where the implementations differ.
 */
class MultiCallbackAdapter(@JvmField val kind: Int, @JvmField var target: Any?) :
    L.c_2, c2.a_2, q_2, C0.h_2, G2.q_2, j0.j_2, f.b_2, C1.i, S0.f_2, N_2, S0_2, V1.b_2, j3.d_2, a2.c_2 {

    constructor(kind: Int) : this(kind, initialTarget(kind))

    constructor(config: p0_2) : this(21, config) {
        val targetClassOption = M.n_2.K // TARGET_CLASS_OPTION
        var targetName: Any? = null
        var rawTargetClass: Any? = null
        // Z throws IllegalArgumentException when the option is absent, which is treated the same
        // as a null value.
        try { rawTargetClass = config.Z(targetClassOption) } catch (e: IllegalArgumentException) { }

        val targetClass = rawTargetClass as Class<*>?
        if (targetClass != null && targetClass != V.e_2::class.java) {
            // A preset target class is accepted only if it is V.e_2; any other class fails here,
            // before the config is changed.
            throw IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass)
        }

        val captureType = V0_2.STREAM_SHARING
        config.e(T0_2.D, captureType)
        config.e(M.n_2.K, V.e_2::class.java)

        try { targetName = config.Z(M.n_2.J) } catch (e: IllegalArgumentException) { }

        // A name is generated only when none was set, as the canonical class name plus "-" plus a
        // random UUID, so each instance gets a distinct name.
        if (targetName == null) {
            val name = V.e_2::class.java.canonicalName + "-" + UUID.randomUUID()
            config.e(M.n_2.J, name)
        }
    }

    constructor(view: TextView) : this(13, J0.g_2(view))

    constructor(block: suspend j3.e_2.() -> Unit) : this(28, block)

    private fun ignoreError(e: Throwable) {
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun C(e: j3.e_2) {
        val collector = n_2(e, coroutineContext)
        try {
            (target as suspend j3.e_2.() -> Unit).invoke(collector)
        } finally {
            // Runs in finally so the collector is finished even when the block throws or is
            // cancelled.
            collector.n()
        }
    }

    override suspend fun c(p: X2.p_2): Any? {
        val transform = G0.c_2(p, null)
        return (target as C0.h_2).c(transform)
    }

    override fun a0(e: Exception) {
        e.printStackTrace()
        (target as m2.b_2).S.b("ERROR", e.message, e)
    }

    override fun b(o: Any?) {
        when (kind) {
            3 -> { (target as R.i).run() }
            6 -> { n0_2.b(null, target as K_2) }
            7 -> { n0_2.b(o as J_2?, target as K_2) }
            12 -> { (target as j0.i).b(ArrayList(o as List<*>)) }
        }
    }

    override fun e(t: Throwable) {
        when (kind) {
            2 -> { (target as C.o0_2).close() }
            3 -> { }
            6 -> { n0_2.a(t, target as K_2) }
            7 -> { val completer = target as K_2
                // A C.q_2 failure completes with null as if it succeeded; every other error fails
                // the completer.
                if (t is C.q_2) { n0_2.b(null, completer) } else { n0_2.a(t, completer) }
            }
            12 -> { val completer = target as j0.i
                // Only a timeout fails the completer; any other error completes it with an empty
                // list.
                if (t is TimeoutException) { completer.c(t) } else { completer.b(Collections.emptyList<Any>()) }
            }
            23 -> { M1.f_2.C("VideoEncoderSession", "VideoEncoder configuration failed.", t); (target as R.h_2).l() }
            else -> { val owner = target as z1.j_2
                // Codec errors are reported with code 1 and all other errors with code 0.
                if (t is MediaCodec.CodecException) { (owner.S as A_2).b(1, t.message, t) }
                else { (owner.S as A_2).b(0, t.message, t) }
            }
        }
    }

    override fun z(o: Any?) {
        val map = o as Map<*, *>
        val permissions = map.keys.toTypedArray()
        val values = ArrayList(map.values)
        val grantResults = IntArray(values.size)
        for (index in 0 until values.size) {
            // A granted permission maps to 0 and a denied one to -1, matching the platform
            // grant-result values.
            grantResults[index] = if (values[index] as Boolean) 0 else -1
        }
        val manager = target as L_2
        // Takes the oldest pending request; an empty queue only logs a warning.
        val request = manager.E.pollFirst() as H_2?
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
        } else {
            val fragmentName = request.b
            val fragment = manager.c.q(fragmentName)
            if (fragment == null) {
                Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + fragmentName)
            } else {
                fragment.onRequestPermissionsResult(request.c, permissions, grantResults)
            }
        }
    }

    override fun g(o: Any?) {
        val e = o as p1.e_2
        val result = target as LocationResult
        // Holds e's lock so the callback check and delivery see a consistent state.
        synchronized(e) {
            if (e.c.h == null) {
                Log.e("FlutterGeolocator", "LocationCallback was called with empty locationResult or no positionChangedCallback was registered.")
                e.c.c.d(e.c.b)
                e.c.g?.b(2)
            } else {
                val locations = result.b
                // Only the newest location in the batch is delivered; an empty batch delivers
                // nothing.
                val location: Location? = if (locations.size == 0) null else locations[locations.size - 1] as Location?
                if (location != null) {
                    // Extras are made non-null first so the putBoolean below can dereference them.
                    if (location.extras == null) {
                        location.extras = Bundle.EMPTY
                    }
                    if (e.a != null) {
                        location.extras!!.putBoolean("geolocator_use_mslAltitude", e.a.d)
                    }
                    e.c.d.a(location)
                    e.c.h.a(location)
                }
            }
        }
    }

    override fun s(n: X1.n_2) {
    }

    override fun n(value: G1.a_2) {
        (target as i2.b_2).c = value
    }

    override fun m(radius: Int) {
        (target as i2.b_2).b = radius
        // Accepted radius is 10 to 50 inclusive; the default of 20 set in initialTarget lies
        // inside it.
        if (radius < 10 || radius > 50) { throw IllegalArgumentException("Radius not within bounds.") }
    }

    override fun u(d: Double) {
        (target as i2.b_2).d = d
        if (d < 0.0 || d > 1.0) { throw IllegalArgumentException("Opacity must be in range [0, 1]") }
    }

    override fun p(value: Double) {
        (target as i2.b_2).e = value
    }

    override fun a(points: ArrayList<*>) {
        (target as i2.b_2).a = points
        if (points.isEmpty()) { throw IllegalArgumentException("No input points.") }
    }

    override fun l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun i(code: Int, payload: Serializable?) {
        val s = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            8 -> "RESULT_PARSE_EXCEPTION"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            7 -> "RESULT_IO_EXCEPTION"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 carry a Throwable payload and are logged as errors; an unknown
        // code logs an empty message.
        if (code == 8 || code == 6 || code == 7) {
            Log.e("ProfileInstaller", s, payload as Throwable?)
        } else {
            Log.d("ProfileInstaller", s)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun v(): j3.d_2 {
        return (target as C0.h_2).v()
    }

    override fun d(): o0_2 {
        return target as p0_2
    }

    override fun q(): T0_2 {
        return V.f_2(v0_2.a(target as p0_2))
    }

    override fun f(index: Int): View? {
        return (target as u_2).o(index)
    }

    fun getJpegEndOffset(bs: ByteArray): Int {
        val quirk = target as LargeJpegImageQuirk?
        if (quirk != null && ("Samsung".equals(Build.BRAND, true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.d() || bs.size > 10000000)) {
            var end = -1
            // Starts at 2 to skip the two-byte start-of-image marker.
            var offset: Int = 2
            // Walk the marker segments up to the start-of-scan marker, then look for the end-of-image marker
            while (offset + 4 <= bs.size) {
                // A byte other than 0xFF here ends the walk, and the full array length is
                // returned.
                if (bs[offset] != (-1).toByte()) break
                // Big-endian length: bytes 0x00 0x10 give 16, so the next marker lies 18 bytes on,
                // since the length excludes the two marker bytes.
                val segmentLength = ((bs[offset + 2].toInt() and 0xFF) shl 8) or (bs[offset + 3].toInt() and 0xFF)
                if (bs[offset] == (-1).toByte() && bs[offset + 1] == (-38).toByte()) {
                    var pos = offset + 2
                    while (pos + 2 <= bs.size) {
                        // 0xFF 0xD9 is the end-of-image marker; the returned end includes both of
                        // its bytes.
                        if (bs[pos] == (-1).toByte() && bs[pos + 1] == (-39).toByte()) {
                            end = pos + 2
                            break
                        }
                        pos += 1
                    }
                    break
                }
                offset += segmentLength + 2
            }
            // With no end marker found, the whole array is kept.
            return if (end == -1) bs.size else end
        }
        return bs.size
    }

    override fun o(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as v_2
        return view.right + (view.layoutParams as v_2).a.right + layoutParams.rightMargin
    }

    override fun t(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as v_2
        return view.left - (view.layoutParams as v_2).a.left - layoutParams.leftMargin
    }

    override fun h(): Int {
        val layoutManager = target as u_2
        return layoutManager.f - layoutManager.t()
    }

    override fun j(): Int {
        return (target as u_2).s()
    }

    fun getLocalizedString(key: String, locale: String?): String? {
        val owner = target as B2.b_2
        var context: Context = owner.b
        val baseContext = owner.b
        if (locale != null) {
            val targetLocale = B2.b_2.a(locale)
            val configuration = Configuration(baseContext.resources.configuration)
            configuration.setLocale(targetLocale)
            context = baseContext.createConfigurationContext(configuration)
        }
        val packageName = baseContext.packageName
        val identifier = context.resources.getIdentifier(key, "string", packageName)
        // An identifier of 0 means no string resource has that key, so null is returned instead of
        // throwing.
        return if (identifier != 0) context.resources.getString(identifier) else null
    }

    fun getCurrentState(): a0_2? {
        val p = target as p_2
        val absent: w_2 = k3.l_2.a
        val o = p_2.V.get(p)
        // The absent sentinel is exposed as null to callers.
        return (if (o === absent) null else o) as a0_2?
    }

    fun updateState(newState: a0_2) {
        do {
            val p = target as p_2
            val absent = k3.l_2.a
            var raw = p_2.V.get(p)
            if (raw === absent) {
                raw = null
            }
            val current = raw as a0_2?
            val next: a0_2
            // T_2 and b0_2.b are always replaced, C0.c_2 keeps whichever has the larger a, and Q_2
            // is never replaced.
            if (current is T_2 || current == b0_2.b) {
                next = newState
            } else if (current is C0.c_2) {
                next = if (newState.a > current.a) newState else current
            } else if (current is Q_2) {
                next = current
            } else {
                throw E1.b_2()
            }
        } while (!p.c(raw ?: absent, next))
    }

    override fun r(completer: j0.i): Any? {
        when (kind) {
            14 -> {
                val chain = target as L.d_2
                // The completer may be attached only once; a second call fails this check.
                v0.d_2.g("The result can only set once!", chain.S == null)
                chain.S = completer
                return "FutureChain[" + chain + "]"
            }
            else -> {
                val future = target as o_2
                v0.d_2.g("The result can only set once!", future.W == null)
                future.W = completer
                return "ListFuture[" + this + "]"
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var sInstance: MultiCallbackAdapter? = null
    }
}

// Helper to create initial target
private fun initialTarget(kind: Int): Any? {
    when (kind) {
        4 -> { return p_2(b0_2.b) }
        5 -> { return AtomicBoolean(false) }
        9 -> return null
        11 -> { val b = i2.b_2()
            b.b = 20
            b.c = i2.c_2.b0
            b.d = 0.7
            b.e = 0.0
            return b
        }
        17 -> { return O.b_2.a.findInstance(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk? }
        // Access order is true, so iteration runs from least to most recently accessed entry.
        27 -> { return LinkedHashMap<Any, Any>(0, 0.75f, true) }
    }
    // Every kind not listed above starts with an empty HashMap.
    return HashMap<Any, Any>()
}
