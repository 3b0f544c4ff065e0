/*
 * Lets one object stand in for many single-method callback interfaces: the integer kind fixed at
 * construction picks which branch runs in the shared methods and what the mutable target holds.
 * Constructors set kind and target, using initialTarget to build a default target for the
 * one-argument form. Each method casts target to the type its kind expects, so a kind paired with
 * the wrong method fails with a ClassCastException. Work handled here includes completing futures,
 * delivering permission and location results, validating heatmap options, logging profile
 * installer results, measuring child bounds in a list layout and updating a versioned store state
 * with compare-and-set.
 */
package app.location.adapter

import C.J_2

import C0.Closed
import C0.ReadFailed
import C0.StoreState
import C0.Uninitialized

import E2.CompletionFuture
import E2.Completion

import H.ConfigBuilder
import H.UseCaseConfig
import H.CaptureType
import H.MutableConfig
import H.MutableOptions
import H.OptionsBundle

import L.ListFuture

import M0.FragmentManager

import U0.ChildBounds
import U0.ListLayout
import U0.ItemLayoutParams

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.gms.location.LocationResult

import e0.Encoder

import io.flutter.view.q_2

import j3.AtomicState

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

import k3.SafeCollector

import l3.Symbol

import kotlin.coroutines.coroutineContext

/**
 * MultiCallbackAdapter - combines multiple single-method interface adapters into one class.
 * Dispatches to the correct method body based on 'kind' where the implementations differ.
 */
class MultiCallbackAdapter(@JvmField val kind: Int, @JvmField var target: Any?) :
    L.FutureCallback, c2.FailureListener, q_2, C0.DataStore, G2.q_2, j0.Resolver, f.ActivityResultCallback, C1.ValueListener, S0.ProfileDiagnostics, ChildBounds, ConfigBuilder, V1.b_2, j3.Flow, a2.HeatmapOptions {

    /**
     * The target comes from initialTarget; for example, kind 11 gets a HeatmapBuilder with radius
     * 20 and opacity 0.7, and any kind not listed there gets an empty HashMap.
     */
    constructor(kind: Int) : this(kind, initialTarget(kind))

    /**
     * Kind 21 edits the given options in place. d() later returns this same object, and q() copies
     * it.
     */
    constructor(config: MutableOptions) : this(21, config) {
        var targetName: Any? = null
        var rawTargetClass: Any? = null
        // retrieveOption throws IllegalArgumentException when the option is absent, which is
        // treated the same as a null value.
        try { rawTargetClass = config.retrieveOption(M.TargetConfig.TARGET_CLASS_OPTION) } catch (e: IllegalArgumentException) { }

        // A missing option leaves null here, so the check below lets it through.
        val targetClass = rawTargetClass as Class<*>?
        if (targetClass != null && targetClass != V.StreamSharing::class.java) {
            // A preset target class is accepted only if it is V.StreamSharing; any other class fails here,
            // before the config is changed.
            throw IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass)
        }

        // Both inserts overwrite any value already stored under these keys.
        config.insertOption(UseCaseConfig.CAPTURE_TYPE_OPTION, CaptureType.STREAM_SHARING)
        config.insertOption(M.TargetConfig.TARGET_CLASS_OPTION, V.StreamSharing::class.java)

        try { targetName = config.retrieveOption(M.TargetConfig.TARGET_NAME_OPTION) } catch (e: IllegalArgumentException) { }

        if (targetName == null) {
            // An example name is the canonical class name, then "-", then a random UUID, so each
            // unnamed config gets a distinct name; an existing name is kept.
            val name = V.StreamSharing::class.java.canonicalName + "-" + UUID.randomUUID()
            config.insertOption(M.TargetConfig.TARGET_NAME_OPTION, name)
        }
    }

    constructor(view: TextView) : this(13, J0.g_2(view))

    /**
     * Kind 28 stores the block, and C runs it once for each collection.
     */
    constructor(block: suspend j3.FlowCollector.() -> Unit) : this(28, block)

    private fun ignoreError(e: Throwable) {
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun C(e: j3.FlowCollector) {
        // The block emits into the SafeCollector wrapper built with the caller's context, and the
        // finally clause calls finish whether the block returns or throws.
        val collector = SafeCollector(e, coroutineContext)
        try {
            (target as suspend j3.FlowCollector.() -> Unit).invoke(collector)
        } finally {
            collector.finish()
        }
    }

    override suspend fun c(p: X2.Transform): Any? {
        // The store call is forwarded to the target DataStore with the transform wrapped; v()
        // forwards the same way.
        val transform = G0.DelegatingTransform(p, null)
        return (target as C0.DataStore).c(transform)
    }

    override fun a0(e: Exception) {
        // Whatever the kind, the target must be an m2.PluginRequest, which gets the code "ERROR"
        // with the exception's message.
        e.printStackTrace()
        (target as m2.PluginRequest).reply.error("ERROR", e.message, e)
    }

    override fun b(o: Any?) {
        // This is the success path, and kinds not listed ignore it. Kind 6 drops the value and
        // completes with null, kind 7 passes it on as J_2, and kind 12 copies the list.
        when (kind) {
            3 -> { (target as R.SuccessAction).run() }
            6 -> { Completion.complete(null, target as CompletionFuture) }
            7 -> { Completion.complete(o as J_2?, target as CompletionFuture) }
            12 -> { (target as j0.Completer).set(ArrayList(o as List<*>)) }
        }
    }

    override fun e(t: Throwable) {
        // The else branch catches every kind not listed, including kinds with no success branch,
        // and expects a z1.EncoderOwner target.
        when (kind) {
            2 -> { (target as C.CloseableImage).close() }
            3 -> { }
            6 -> { Completion.fail(t, target as CompletionFuture) }
            7 -> { val completer = target as CompletionFuture
                // A C.CancelledException failure completes with null as if it succeeded; every other
                // error fails the completer.
                if (t is C.CancelledException) { Completion.complete(null, completer) } else { Completion.fail(t, completer) }
            }
            12 -> { val completer = target as j0.Completer
                // Only a timeout reaches the completer as an exception; any other failure
                // completes with an empty list.
                if (t is TimeoutException) { completer.setException(t) } else { completer.set(Collections.emptyList<Any>()) }
            }
            23 -> { M1.ErrorLog.e("VideoEncoderSession", "VideoEncoder configuration failed.", t); (target as R.EncoderSession).end() }
            else -> { val owner = target as z1.EncoderOwner
                // A codec exception is reported with code 1, and anything else with code 0.
                if (t is MediaCodec.CodecException) { (owner.encoder as Encoder).reportError(1, t.message, t) }
                else { (owner.encoder as Encoder).reportError(0, t.message, t) }
            }
        }
    }

    override fun z(o: Any?) {
        // Keys and values are paired by iteration position; for example, {CAMERA: true, MIC:
        // false} gives permissions [CAMERA, MIC] and results [GRANTED, DENIED].
        val map = o as Map<*, *>
        val permissions = map.keys.toTypedArray()
        val values = ArrayList(map.values)
        val grantResults = IntArray(values.size)
        for (index in 0 until values.size) {
            grantResults[index] = if (values[index] as Boolean) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        val manager = target as FragmentManager
        // pollFirst removes the oldest pending request, so results match requests in launch order,
        // and an empty queue only logs.
        val request = manager.launchedRequests.pollFirst()
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
        } else {
            val fragmentName = request.who
            // The result goes to the fragment found by its who key; if that fragment is no longer
            // active, the result is dropped with a warning.
            val fragment = manager.store.findActive(fragmentName)
            if (fragment == null) {
                Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + fragmentName)
            } else {
                fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults)
            }
        }
    }

    override fun g(o: Any?) {
        val e = o as p1.LocationCallback
        val result = target as LocationResult
        // Locking on the callback makes deliveries to the same callback run one after another.
        synchronized(e) {
            if (e.client.positionCallback == null) {
                Log.e("FlutterGeolocator", "LocationCallback was called with empty locationResult or no positionChangedCallback was registered.")
                // With no position callback registered, this stops updates and reports code 2 to
                // the error callback, if there is one.
                e.client.provider.removeUpdates(e.client.callback)
                e.client.errorCallback?.onError(2)
            } else {
                val locations = result.locations
                // Only the last location in the batch is delivered, and an empty batch delivers
                // nothing.
                val location: Location? = if (locations.size == 0) null else locations[locations.size - 1]
                if (location != null) {
                    if (location.extras == null) {
                        location.extras = Bundle.EMPTY
                    }
                    // The altitude flag is added only when options are present.
                    if (e.options != null) {
                        location.extras!!.putBoolean("geolocator_use_mslAltitude", e.options.useMslAltitude)
                    }
                    // The NMEA listener receives the location before the position callback does.
                    e.client.nmea.onLocation(location)
                    e.client.positionCallback.onLocation(location)
                }
            }
        }
    }

    override fun s(n: X1.n_2) {
    }

    override fun n(value: G1.Gradient) {
        (target as i2.HeatmapBuilder).gradient = value
    }

    override fun m(radius: Int) {
        (target as i2.HeatmapBuilder).radius = radius
        // Radii from 10 to 50 inclusive pass; 9 or 51 throw.
        if (radius < 10 || radius > 50) { throw IllegalArgumentException("Radius not within bounds.") }
    }

    override fun u(d: Double) {
        (target as i2.HeatmapBuilder).opacity = d
        // Any value from 0.0 to 1.0 inclusive passes; for example, 1.01 throws.
        if (d < 0.0 || d > 1.0) { throw IllegalArgumentException("Opacity must be in range [0, 1]") }
    }

    override fun p(value: Double) {
        (target as i2.HeatmapBuilder).maxIntensity = value
    }

    override fun a(points: ArrayList<*>) {
        (target as i2.HeatmapBuilder).data = points
        // An empty list throws, and any non-empty list passes.
        if (points.isEmpty()) { throw IllegalArgumentException("No input points.") }
    }

    override fun l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun i(code: Int, payload: Serializable?) {
        // Codes not listed, such as 9, map to an empty string.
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
        // Codes 6, 7 and 8 are logged as errors with the payload cast to Throwable, while other
        // codes ignore the payload. Every code is then passed to the receiver.
        if (code == 8 || code == 6 || code == 7) {
            Log.e("ProfileInstaller", s, payload as Throwable?)
        } else {
            Log.d("ProfileInstaller", s)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun v(): j3.Flow {
        return (target as C0.DataStore).v()
    }

    override fun d(): MutableConfig {
        // This returns the same options the constructor edited, so later edits show up in the next
        // q() copy.
        return target as MutableOptions
    }

    override fun q(): UseCaseConfig {
        // This is a snapshot: changes made to the target afterwards do not reach the returned
        // config.
        return V.StreamSharingConfig(OptionsBundle.copyOf(target as MutableOptions))
    }

    override fun f(index: Int): View? {
        return (target as ListLayout).childAt(index)
    }

    /**
     * A scan runs only when the quirk is present and either the device is a listed Samsung model,
     * d() is true or the data is over 10000000 bytes; otherwise the full length is returned.
     */
    fun getJpegEndOffset(bs: ByteArray): Int {
        val quirk = target as LargeJpegImageQuirk?
        if (quirk != null && ("Samsung".equals(Build.BRAND, true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.d() || bs.size > 10000000)) {
            var end = -1
            // Scanning starts at offset 2 to skip the two-byte start-of-image marker.
            var offset: Int = 2
            // Walk the marker segments up to the start-of-scan marker, then look for the end-of-image marker
            while (offset + 4 <= bs.size) {
                // If the byte at offset does not begin a marker, the loop stops, end stays -1 and
                // the full length is returned.
                if (bs[offset] != (-1).toByte()) break
                // The length is big-endian: bytes 0 and 16 give 16, so the next marker sits 18
                // bytes further on.
                val segmentLength = ((bs[offset + 2].toInt() and 0xFF) shl 8) or (bs[offset + 3].toInt() and 0xFF)
                if (bs[offset] == (-1).toByte() && bs[offset + 1] == (-38).toByte()) {
                    var pos = offset + 2
                    while (pos + 2 <= bs.size) {
                        if (bs[pos] == (-1).toByte() && bs[pos + 1] == (-39).toByte()) {
                            end = pos + 2
                            break
                        }
                        pos += 1
                    }
                    break
                }
                // The two extra bytes cover the marker itself, which the segment length does not
                // count.
                offset += segmentLength + 2
            }
            // If no end marker is found, the whole array is kept.
            return if (end == -1) bs.size else end
        }
        return bs.size
    }

    override fun o(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        // The child's outer right edge is its right plus the decor inset plus the margin; for
        // example, 100 + 4 + 8 = 112.
        return view.right + layoutParams.decorInsets.right + layoutParams.rightMargin
    }

    override fun t(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        // The outer left edge subtracts the same two amounts on the left.
        return view.left - layoutParams.decorInsets.left - layoutParams.leftMargin
    }

    override fun h(): Int {
        val layoutManager = target as ListLayout
        // This end of the usable range pairs with j(), which gives the left padding as its start.
        return layoutManager.width - layoutManager.paddingRight()
    }

    override fun j(): Int {
        return (target as ListLayout).paddingLeft()
    }

    /**
     * A null locale uses the owner's context unchanged; otherwise a context with the requested
     * locale resolves the key.
     */
    fun getLocalizedString(key: String, locale: String?): String? {
        val owner = target as B2.LocaleStrings
        var context: Context = owner.context
        val baseContext = owner.context
        if (locale != null) {
            val targetLocale = B2.LocaleStrings.localeOf(locale)
            val configuration = Configuration(baseContext.resources.configuration)
            configuration.setLocale(targetLocale)
            context = baseContext.createConfigurationContext(configuration)
        }
        val packageName = baseContext.packageName
        // The package name always comes from the base context, so only the locale of the lookup
        // changes.
        val identifier = context.resources.getIdentifier(key, "string", packageName)
        // An identifier of 0 means no such string resource exists, and null is returned.
        return if (identifier != 0) context.resources.getString(identifier) else null
    }

    fun getCurrentState(): StoreState? {
        val p = target as AtomicState
        val absent: Symbol = k3.Symbols.NULL
        val o = AtomicState.STATE.get(p)
        // The atomic cell stores a sentinel symbol in place of null, and the sentinel is turned
        // back into null here.
        return (if (o === absent) null else o) as StoreState?
    }

    fun updateState(newState: StoreState) {
        // The loop rereads the state and retries until compareAndSet succeeds with no concurrent
        // change. A null state is written back as the sentinel.
        do {
            val p = target as AtomicState
            val absent = k3.Symbols.NULL
            var raw = AtomicState.STATE.get(p)
            if (raw === absent) {
                raw = null
            }
            val current = raw as StoreState?
            val next: StoreState
            // ReadFailed and Uninitialized.INSTANCE are always replaced, C0.DataRead keeps whichever
            // has the larger version, and Closed is never replaced.
            if (current is ReadFailed || current == Uninitialized.INSTANCE) {
                next = newState
            } else if (current is C0.DataRead) {
                // For example, a current version of 3 with a new version of 5 takes the new state,
                // while a new version of 2 keeps the current one.
                next = if (newState.version > current.version) newState else current
            } else if (current is Closed) {
                next = current
            } else {
                // Any other state type throws.
                throw E1.NoBranchMatchedException()
            }
        } while (!p.compareAndSet(raw ?: absent, next))
    }

    override fun r(completer: j0.Completer): Any? {
        when (kind) {
            14 -> {
                val chain = target as L.FutureChain
                // A second call fails here, because the completer is already set.
                v0.Preconditions.checkState("The result can only set once!", chain.completer == null)
                chain.completer = completer
                // Kind 14 attaches the completer to a FutureChain, and every other kind attaches
                // it to a ListFuture.
                return "FutureChain[" + chain + "]"
            }
            else -> {
                val future = target as ListFuture
                v0.Preconditions.checkState("The result can only set once!", future.completer == null)
                future.completer = completer
                return "ListFuture[" + this + "]"
            }
        }
    }

    companion object {
        /**
         * Volatile makes writes to this shared instance visible to other threads.
         */
        @Volatile
        @JvmField
        var sInstance: MultiCallbackAdapter? = null
    }
}

// Helper to create initial target
private fun initialTarget(kind: Int): Any? {
    when (kind) {
        // The store starts as Uninitialized, which updateState always replaces.
        4 -> { return AtomicState(Uninitialized.INSTANCE) }
        5 -> { return AtomicBoolean(false) }
        9 -> return null
        11 -> { val b = i2.HeatmapBuilder()
            b.radius = 20
            b.gradient = i2.HeatmapProvider.DEFAULT_GRADIENT
            b.opacity = 0.7
            b.maxIntensity = 0.0
            return b
        }
        // This is null when the quirk is absent, and getJpegEndOffset then returns the full
        // length.
        17 -> { return O.DeviceQuirks.quirks.findInstance(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk? }
        // The true access-order flag makes iteration run from least to most recently accessed.
        27 -> { return LinkedHashMap<Any, Any>(0, 0.75f, true) }
    }
    // Every kind not listed above, including the default for 74, gets an empty HashMap.
    return HashMap<Any, Any>()
}
