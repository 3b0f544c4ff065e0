/*
 * Robolectric tests for MultiCallbackAdapter, which is built from an int, an argument or both.
 * Each test drives one such pairing and checks only what comes out: return values, fields of the
 * objects passed in, recorded values and log entries.
 */
package app.location.adapter

import android.content.BroadcastReceiver
import android.content.ContextWrapper
import android.location.Location
import android.media.MediaCodec
import android.view.View
import android.widget.FrameLayout
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.location.LocationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class MultiCallbackAdapterTest {
    /**
     * Runs a suspend block synchronously by storing its outcome in a continuation. If the block
     * really suspends, result is still null and !! throws.
     */
    private fun <T> run(block: suspend () -> T): T {
        var result: Result<T>? = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        // getOrThrow rethrows the block's failure, which lets assertThrows see exceptions raised
        // inside suspend code.
        return result!!.getOrThrow()
    }

    private fun sink(seen: MutableList<Any?>) = object : j3.FlowCollector {
        override suspend fun emit(value: Any?) { seen.add(value) }
    }

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun futureCallbacks() {
        var closed = false
        // An IOException given to the int 2 pairing must close the image, and the int 3 pairing
        // must run its success action.
        MultiCallbackAdapter(2, object : C.CloseableImage { override fun close() { closed = true } }).e(IOException())
        var ran = false
        MultiCallbackAdapter(3, R.SuccessAction { ran = true }).b(null)
        assertTrue(closed && ran)
        val six = E2.CompletionFuture()
        // The int 6 pairing completes with null, whatever value it is given.
        MultiCallbackAdapter(6, six).b("x")
        assertTrue(six.done && six.value == null)
        val value = C.J_2()
        val (seven, cancelled, failed) = List(3) { E2.CompletionFuture() }
        // For int 7, a value passes through, a CancelledException completes the future without a
        // failure, and any other exception becomes the failure.
        MultiCallbackAdapter(7, seven).b(value)
        MultiCallbackAdapter(7, cancelled).e(C.CancelledException())
        MultiCallbackAdapter(7, failed).e(IOException())
        assertSame(value, seven.value)
        assertTrue(cancelled.done && cancelled.failure == null && failed.failure is IOException)
        val (list, timedOut, other) = List(3) { j0.Completer() }
        // For int 12, a list passes through and a TimeoutException becomes the failure, but any
        // other exception completes the future with an empty list.
        MultiCallbackAdapter(12, list).b(listOf(1, 2))
        MultiCallbackAdapter(12, timedOut).e(TimeoutException())
        MultiCallbackAdapter(12, other).e(IOException())
        assertEquals(listOf(1, 2), list.future.value)
        assertTrue(timedOut.future.failure is TimeoutException)
        assertEquals(emptyList<Any>(), other.future.value)
    }

    @Test
    fun encoderErrors() {
        var ended = false
        // An IOException for the int 23 pairing must end the encoder session and log one message.
        MultiCallbackAdapter(23, R.EncoderSession { ended = true }).e(IOException())
        assertTrue(ended)
        assertEquals(listOf("VideoEncoder configuration failed."), logs("VideoEncoderSession"))
        val encoder = e0.Encoder()
        val owner = MultiCallbackAdapter(0, z1.EncoderOwner(encoder))
        // For the encoder owner, a plain IOException leaves errorCode at 0, while a codec
        // exception sets it to 1.
        owner.e(IOException())
        assertEquals(0, encoder.errorCode)
        // The constructor is reached by reflection with access checks turned off, then called with
        // 1, 1 and 'codec'.
        val codec = MediaCodec.CodecException::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
        codec.isAccessible = true
        owner.e(codec.newInstance(1, 1, "codec"))
        assertEquals(1, encoder.errorCode)
    }

    @Test
    fun resolversAttachOnce() {
        val chain = L.FutureChain()
        val list = L.ListFuture()
        val completer = j0.Completer()
        // Attaching a completer returns a label built from the chain's own string form.
        assertEquals("FutureChain[$chain]", MultiCallbackAdapter(14, chain).r(completer))
        MultiCallbackAdapter(0, list).r(completer)
        assertTrue(chain.completer === completer && list.completer === completer)
        // A second attach to either target throws IllegalStateException and leaves the first
        // completer in place.
        assertThrows(IllegalStateException::class.java) { MultiCallbackAdapter(14, chain).r(j0.Completer()) }
        assertThrows(IllegalStateException::class.java) { MultiCallbackAdapter(0, list).r(j0.Completer()) }
        assertTrue(chain.completer === completer && list.completer === completer)
    }

    @Test
    fun dataStoreDelegate() {
        // A fake store holding 1: the transform path replaces the value with its result, and the
        // flow path emits the current value.
        val store = object : C0.DataStore {
            var value: Any? = 1

            override suspend fun c(p: X2.Transform) = p.apply(value).also { value = it }

            override fun v() = MultiCallbackAdapter { emit(value) }
        }
        val adapter = MultiCallbackAdapter(0, store)
        // The int 0 adapter forwards the transform, so 1 becomes 2 and is stored; collecting
        // afterwards emits that 2.
        assertEquals(2, run { adapter.c(object : X2.Transform { override suspend fun apply(value: Any?) = value as Int + 1 }) })
        val seen = ArrayList<Any?>()
        run { adapter.v().C(sink(seen)) }
        assertEquals(listOf<Any?>(2), seen)
    }

    @Test
    fun flowFromBlockFinishesCollector() {
        var collector: j3.FlowCollector? = null
        // The block keeps its receiver so that the collector can be used again after the flow has
        // ended.
        val adapter = MultiCallbackAdapter {
            collector = this
            emit(1)
            emit(2)
            throw IOException()
        }
        val seen = ArrayList<Any?>()
        // The IOException thrown after emitting 1 and 2 reaches the caller of collection, and a
        // late emit on the kept collector throws IllegalStateException.
        assertThrows(IOException::class.java) { run { adapter.C(sink(seen)) } }
        assertThrows(IllegalStateException::class.java) { run { collector!!.emit(3) } }
        assertEquals(listOf<Any?>(1, 2), seen)
    }

    @Test
    fun cachedStateReplaceRules() {
        val adapter = MultiCallbackAdapter(4)
        assertSame(C0.Uninitialized.INSTANCE, adapter.getCurrentState())
        val two = C0.DataRead(2)
        adapter.updateState(two)
        // A DataRead carrying 1 does not replace one carrying 2, while the ReadFailed below does
        // replace it.
        adapter.updateState(C0.DataRead(1))
        assertSame(two, adapter.getCurrentState())
        val error = C0.ReadFailed(3)
        adapter.updateState(error)
        assertSame(error, adapter.getCurrentState())
        val closed = C0.Closed(0)
        adapter.updateState(closed)
        // Once Closed is stored, later updates are ignored, even a DataRead carrying 9.
        adapter.updateState(C0.DataRead(9))
        assertSame(closed, adapter.getCurrentState())
        // With an AtomicState that holds null, the current state is that null.
        assertNull(MultiCallbackAdapter(4, j3.AtomicState(null)).getCurrentState())
    }

    @Test
    fun taskFailureRepliesError() {
        val replies = ArrayList<Any?>()
        val e = IOException("boom")
        // A failure is answered with code ERROR, the exception's message, and the exception itself
        // as details.
        MultiCallbackAdapter(0, m2.PluginRequest(object : m2.Reply {
            override fun error(code: String, message: String?, details: Any?) { replies.addAll(listOf(code, message, details)) }
        })).a0(e)
        assertEquals(listOf("ERROR", "boom", e), replies)
    }

    @Test
    fun permissionResultsTakeOldestRequest() {
        val manager = M0.FragmentManager()
        val adapter = MultiCallbackAdapter(0, manager)
        // With no launched request, a permission result only logs a warning.
        adapter.z(mapOf("p" to true))
        // Requests queue old and then new, and only 'old' has a fragment in the store.
        manager.launchedRequests.add(fragments.LaunchedRequest("old", 7))
        manager.launchedRequests.add(fragments.LaunchedRequest("new", 8))
        val got = ArrayList<Any>()
        manager.store.active["old"] = M0.PermissionFragment { code, permissions, results -> got.addAll(listOf(code, permissions.toList(), results.toList())) }
        // The first result goes to the oldest request, 'old' with code 7, and a denied grant
        // arrives as -1. The next result targets 'new', which has no fragment, so it is logged
        // instead.
        adapter.z(mapOf("p" to false))
        adapter.z(mapOf("p" to true))
        assertEquals(listOf(7, listOf("p"), listOf(-1)), got)
        val warnings = logs("FragmentManager")
        assertEquals(2, warnings.size)
        assertTrue(warnings[0].startsWith("No permissions were requested"))
        assertEquals("Permission request result delivered for unknown Fragment new", warnings[1])
    }

    @Test
    fun locationResultDelivery() {
        val delivered = ArrayList<Location>()
        // The provider throws if asked to remove updates, so this delivery must not remove them.
        // The NMEA sink writes into extras, so extras must already exist when it runs.
        val client = p1.Client({ throw AssertionError() }, { it.extras!!.putString("nmea", "x") }, null, { delivered += it })
        val batch = LocationResult.create(listOf(Location("old"), Location("new")))
        // Only the batch's last location, 'new', is delivered; it carries the MSL altitude flag
        // from Options(true) and the NMEA extra.
        MultiCallbackAdapter(0, batch).g(p1.LocationCallback(p1.Options(true), client))
        val extras = delivered.single().extras!!
        assertEquals("new", delivered[0].provider)
        assertTrue(extras.getBoolean("geolocator_use_mslAltitude") && extras.getString("nmea") == "x")
        val removed = ArrayList<Any?>()
        val errors = ArrayList<Int>()
        // This client has an error callback but no position sink, and it registers the very
        // callback that is handed to the adapter.
        val bare = p1.Client({ removed += it }, { }, { errors += it }, null)
        val e = p1.LocationCallback(null, bare)
        bare.callback = e
        MultiCallbackAdapter(0, batch).g(e)
        // Without a position sink, updates for that callback are removed, matched by identity, and
        // error 2 is reported once.
        assertEquals(listOf<Any?>(e), removed)
        assertEquals(listOf(2), errors)
    }

    @Test
    fun heatmapOptions() {
        val adapter = MultiCallbackAdapter(11)
        val builder = adapter.target as i2.HeatmapBuilder
        assertTrue(builder.radius == 20 && builder.gradient === i2.HeatmapProvider.DEFAULT_GRADIENT && builder.opacity == 0.7 && builder.maxIntensity == 0.0)
        val gradient = G1.Gradient()
        val points = arrayListOf(1)
        adapter.n(gradient)
        // Radius 50 and opacity 1.0 sit at the top edges of their accepted ranges.
        adapter.m(50)
        adapter.u(1.0)
        adapter.p(3.5)
        adapter.a(points)
        assertTrue(builder.gradient === gradient && builder.radius == 50 && builder.opacity == 1.0 && builder.maxIntensity == 3.5 && builder.data === points)
    }

    @Test
    fun heatmapOptionsOutOfBounds() {
        val adapter = MultiCallbackAdapter(11)
        // Radius 9 and 51 lie just outside the range that accepted 50. Opacity -0.1 and 1.1, and
        // an empty data list, also throw.
        for (radius in listOf(9, 51)) assertThrows(IllegalArgumentException::class.java) { adapter.m(radius) }
        for (opacity in listOf(-0.1, 1.1)) assertThrows(IllegalArgumentException::class.java) { adapter.u(opacity) }
        assertThrows(IllegalArgumentException::class.java) { adapter.a(ArrayList<Any>()) }
    }

    @Test
    fun profileInstallDiagnostics() {
        val receiver = ProfileInstallReceiver()
        // A receiver needs a pending broadcast result before its result code can be set.
        receiver.setPendingResult(BroadcastReceiver.PendingResult(0, null, null, 2, true, false, null, 0, 0))
        val adapter = MultiCallbackAdapter(0, receiver)
        val io = IOException()
        adapter.l()
        // One diagnostic entry and one result entry are logged, in that order. The result call
        // also sets resultCode 7 and attaches the IOException to its entry.
        adapter.i(7, io)
        assertEquals(7, receiver.resultCode)
        val entries = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("DIAGNOSTIC_PROFILE_IS_COMPRESSED", "RESULT_IO_EXCEPTION"), entries.map { it.msg })
        assertSame(io, entries[1].throwable)
    }

    @Test
    fun streamSharingConfig() {
        val config = H.MutableOptions()
        // Building from an empty option set fills in the capture type, the target class and a
        // generated name.
        val adapter = MultiCallbackAdapter(config)
        val name = config.retrieveOption(M.TargetConfig.TARGET_NAME_OPTION) as String
        assertEquals(H.CaptureType.STREAM_SHARING, config.retrieveOption(H.UseCaseConfig.CAPTURE_TYPE_OPTION))
        assertEquals(V.StreamSharing::class.java, config.retrieveOption(M.TargetConfig.TARGET_CLASS_OPTION))
        assertTrue(name.startsWith("V.StreamSharing-"))
        assertSame(config, adapter.d())
        val built = adapter.q() as V.StreamSharingConfig
        // The built config is a snapshot, so a later name change does not reach it; rebuilding
        // keeps an existing name rather than generating a new one.
        config.insertOption(M.TargetConfig.TARGET_NAME_OPTION, "later")
        MultiCallbackAdapter(config)
        assertEquals("later", config.retrieveOption(M.TargetConfig.TARGET_NAME_OPTION))
        assertEquals(name, built.config.options[M.TargetConfig.TARGET_NAME_OPTION])
    }

    @Test
    fun streamSharingRejectsForeignTargetClass() {
        val config = H.MutableOptions()
        // A target class other than StreamSharing is rejected before the capture type is written,
        // so that option stays absent.
        config.insertOption(M.TargetConfig.TARGET_CLASS_OPTION, String::class.java)
        assertThrows(IllegalArgumentException::class.java) { MultiCallbackAdapter(config) }
        assertThrows(IllegalArgumentException::class.java) { config.retrieveOption(H.UseCaseConfig.CAPTURE_TYPE_OPTION) }
    }

    @Test
    fun horizontalChildBounds() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val child = View(parent.context)
        val params = U0.ItemLayoutParams(40, 10)
        // On the left and right: margins 5 and 7, decoration insets 2 and 3, and parent padding 4
        // and 6.
        params.setMargins(5, 0, 7, 0)
        params.decorInsets.set(2, 0, 3, 0)
        parent.setPadding(4, 0, 6, 0)
        parent.addView(child)
        parent.layout(0, 0, 300, 100)
        // Set after addView, replacing the default params that addView assigned.
        child.layoutParams = params
        child.layout(20, 0, 60, 10)
        val adapter = MultiCallbackAdapter(0, U0.ListLayout(parent))
        assertSame(child, adapter.f(0))
        // Child left 20 minus inset 2 minus margin 5 gives 13; right 60 plus 3 plus 7 gives 70;
        // then come left padding 4 and width 300 minus right padding 6, which is 294.
        assertEquals(listOf(13, 70, 4, 294), listOf(adapter.t(child), adapter.o(child), adapter.j(), adapter.h()))
    }

    @Test
    fun largeJpegEndOffset() {
        ShadowBuild.setBrand("samsung")
        ShadowBuild.setModel("sm-placeholder1")
        // SOI, a 4-byte APP0 segment, SOS, scan data, EOI, trailing junk
        val jpeg = byteArrayOf(-1, -40, -1, -32, 0, 4, 9, 9, -1, -38, 0, 2, 5, -1, -39, 7, 7, 7)
        // Stops right after the end marker at indices 13 and 14, so the three trailing bytes are
        // dropped; the adapter built with an explicit null keeps all 18.
        assertEquals(15, MultiCallbackAdapter(17).getJpegEndOffset(jpeg))
        assertEquals(jpeg.size, MultiCallbackAdapter(17, null).getJpegEndOffset(jpeg))
    }

    /**
     * Wraps the app context but reports package 'android', so lookups by package name see the
     * platform package.
     */
    private fun strings() = MultiCallbackAdapter(0, B2.LocaleStrings(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        override fun getPackageName() = "android"
    }))

    @Test
    fun localizedString() {
        val adapter = strings()
        // No locale gives the default text, and both underscore and hyphen locale forms are
        // accepted.
        assertEquals(listOf("Cancel", "Annuler", "Abbrechen"), listOf(null, "fr_FR", "de-DE").map { adapter.getLocalizedString("cancel", it) })
    }

    @Test
    fun localizedStringUnknownKey() {
        // An unknown key yields null rather than an exception.
        assertNull(strings().getLocalizedString("no_such_key_here", "en-US"))
    }
}
