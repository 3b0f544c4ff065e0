/*
 * Tests CameraProxyHandler, which is built from an integer selector and a target object, under
 * Robolectric. Each test picks one selector and asserts what the handler does with its target:
 * shutting down cameras, completing futures, handing on images, registering created objects under
 * identifiers, replying errors, encoding snapshots and logging failed reference removals. Replies
 * are collected in a per-test list. The static pending result is cleared after every test. Work
 * that the handler posts is only seen after the main looper is idled.
 */
package camera.proxy

import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
import android.hardware.display.DisplayManager
import android.util.Range
import android.util.Rational
import android.util.Size
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class CameraProxyHandlerTest {
    /**
     * Every reply is appended in call order, so replies[n] is the reply to the n-th call; JUnit
     * makes a new instance per test, so the list starts empty each time.
     */
    private val replies = ArrayList<Any?>()
    private val reply = A2.Reply { replies.add(it) }
    /**
     * A single no-op image object, so assertSame can check that the very same instance is passed
     * on.
     */
    private val image = object : C.CloseableImage {
        override fun close() {}
    }

    @After
    fun reset() {
        // initialise() can leave this static slot set when the looper is not idled, as in the
        // second renderer test; clearing it keeps later tests independent.
        D1.RendererInit.pendingResult = null
    }

    private fun shutdown(cameraX: C.CameraSystem) = K1.ChannelUtils.getFuture(CameraProxyHandler(0, cameraX))

    @Test
    fun shutdownReleasesEveryCameraThenCompletes() {
        val cameraX = C.CameraSystem(K.ExecutorProvider.direct())
        // With no cameras registered, the shutdown future is already done.
        assertTrue(shutdown(cameraX).done)
        val releases = listOf(j0.Completer(), j0.Completer())
        // Each fake camera's release result is the future of its own completer, so the test
        // controls when each release finishes.
        releases.forEachIndexed { n, release -> cameraX.repository.cameras[n] = H.Camera { release.future } }
        val done = shutdown(cameraX)
        // The cameras map is emptied at once, but the future waits for every release: after the
        // first of two completes it is still not done.
        assertTrue(cameraX.repository.cameras.isEmpty())
        releases[0].set(null)
        assertFalse(done.done)
        releases[1].set(null)
        assertTrue(done.done)
        // Once both releases finish, the repository's deinit future and completer are both null
        // again.
        assertNull(cameraX.repository.deinitFuture)
        assertNull(cameraX.repository.deinitCompleter)
    }

    @Test
    fun completerSlotsHoldTheCompleter() {
        val settable = R.SettableFuture()
        val future = K1.ChannelUtils.getFuture(CameraProxyHandler(23, settable))
        settable.set(5)
        // Selector 23 mirrors the settable value: 5 set there reads back as 5.
        assertEquals(5, future.value)
        val output = R.SurfaceOutput()
        val closed = K1.ChannelUtils.getFuture(CameraProxyHandler(24, output))
        output.close()
        assertTrue(closed.done)
    }

    @Test
    fun fetchAsksTheSourceOnTheMainLooper() {
        // The source's completer is only called once the main looper runs, so the future is still
        // pending until idleMainLooper.
        val future = K1.ChannelUtils.getFuture(CameraProxyHandler(20, A2.Reply { (it as j0.Completer).set("value") }))
        assertFalse(future.done)
        ShadowLooper.idleMainLooper()
        assertEquals("value", future.value)
    }

    @Test
    fun audioReleaseRunsOnTheSourceExecutor() {
        val ran = ArrayList<Runnable>()
        var released = false
        val source = object : a0.AudioSource {
            // This executor only records the runnable, so release happens only when the test runs
            // it; that shows release goes through the source's executor, not the calling thread.
            override val executor = Executor { ran.add(it) }
            override fun release() {
                released = true
            }
        }
        val future = K1.ChannelUtils.getFuture(CameraProxyHandler(2, source))
        ran.single().run()
        assertTrue(released && future.done && future.failure == null)
    }

    @Test
    fun imageArrivalCountsAndHandsOn() {
        val taken = ArrayList<C.CloseableImage>()
        val consumer = C.ImageForwarder { taken.add(it) }
        CameraProxyHandler(1, consumer).a { image }
        // One image gives exactly one signal and one hand-on.
        assertEquals(1, consumer.signals)
        assertEquals(listOf(image), taken)
    }

    @Test
    fun latestImageAnswersThePendingRequest() {
        val stage = v.CaptureStage()
        val request = G.PendingCapture(7)
        stage.pending = request
        CameraProxyHandler(3, stage).a { image }
        // The pending request completes with the very image the supplier gave.
        assertSame(image, request.completer.future.value)
    }

    @Test
    fun noImageFailsThePendingRequest() {
        val stage = v.CaptureStage()
        val handler = CameraProxyHandler(3, stage)
        val request = G.PendingCapture(1)
        stage.pending = request
        // A null image fails the request with a fixed message, while an exception thrown by the
        // supplier is kept as the failure's cause.
        handler.a { null }
        assertEquals("Failed to acquire latest image", request.completer.future.failure!!.message)
        val closed = IllegalStateException("closed")
        val next = G.PendingCapture(2)
        stage.pending = next
        handler.a { throw closed }
        assertSame(closed, next.completer.future.failure!!.cause)
    }

    @Test
    fun createHandlersRegisterUnderTheIdentifier() {
        val app = RuntimeEnvironment.getApplication()
        val registrar = E2.Registrar(app.createDisplayContext(app.getSystemService(DisplayManager::class.java)!!.getDisplay(0)))
        val d = E2.d_2(registrar)
        val i = E2.i(registrar)
        val g = E2.g_2(registrar)
        val size = Size(4, 3)
        // Each message begins with the identifier to register. Selectors run 4 through 13 in
        // message order, so (5L, 1L, 30L) under selector 5 stores Range(1, 30) at identifier 5.
        val messages = listOf(
            d to listOf(4L), d to listOf(5L, 1L, 30L), i to listOf(6L, 4L, 3L), i to listOf(7L),
            g to listOf(8L, mapOf(CaptureRequest.CONTROL_AE_LOCK to true)),
            g to listOf(9L, object : H.CameraInfo {}, 640.0, 480.0), g to listOf(10L), g to listOf(11L, size),
            i to listOf(12L, null, null, null), d to listOf(13L))
        messages.forEachIndexed { n, (api, message) -> CameraProxyHandler(n + 4, api).f(message, reply) }
        // All ten calls reply a one-element list holding null, the success form.
        assertEquals(List(10) { listOf(null) }, replies)
        val made = registrar.instanceManager.instances
        assertEquals(Range(1, 30), made[5L])
        assertEquals(size, made[6L])
        assertSame(CaptureRequest.CONTROL_AE_LOCK, made[7L])
        assertEquals(mapOf(CaptureRequest.CONTROL_AE_LOCK to true), made[8L])
        // The double 640.0 ends up as the float width 640f.
        assertEquals(640f, (made[9L] as C.MeteringPointFactory).width)
        assertSame(size, (made[11L] as E2.ResolutionFilter).size)
        // Three null arguments leave the default aspect ratio strategy.
        assertSame(U.AspectRatioStrategy.DEFAULT, (made[12L] as U.ResolutionSelector).aspect)
        assertSame(d, (made[13L] as E2.q0).api)
    }

    @Test
    fun identifierRegisteredTwiceRepliesTheError() {
        val api = E2.d_2(E2.Registrar(RuntimeEnvironment.getApplication()))
        // Identifier 1 is registered twice through two selectors; only the second call fails.
        CameraProxyHandler(4, api).f(listOf(1L), reply)
        CameraProxyHandler(13, api).f(listOf(1L), reply)
        // The error reply lists the exception's simple class name, then its message.
        val error = replies[1] as List<*>
        assertEquals("IllegalArgumentException", error[0])
        assertTrue(error[1].toString().contains("already been added: 1"))
        // The first instance stays registered under identifier 1.
        assertTrue(api.registrar.instanceManager.instances[1L] is E2.c_2)
    }

    private fun initialise() = CameraProxyHandler(15, D1.RendererInit(RuntimeEnvironment.getApplication())).f(arrayListOf(G2.Renderer.LATEST), reply)

    @Test
    fun rendererInitialisationRepliesTheRendererUsed() {
        initialise()
        // The renderer reply arrives only after the looper idles, and the pending slot is cleared
        // then.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(listOf(G2.Renderer.LATEST)), replies)
        assertNull(D1.RendererInit.pendingResult)
    }

    @Test
    fun secondRendererInitialisationRepliesTheError() {
        initialise()
        initialise()
        // Without idling, the first call stays pending and never replies, so the only reply is the
        // second call's error: code, message and null details.
        assertEquals(listOf("Renderer already initialized", "Renderer initialization called multiple times", null), replies.single())
    }

    @Test
    fun snapshotRepliesPngBytes() {
        CameraProxyHandler(9, G2.ReplyResult(ArrayList(), reply, 2)).handleSnapshot(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))
        val bytes = (replies.single() as List<*>).single() as ByteArray
        // Bytes 1 to 3 of a PNG signature spell "PNG".
        assertEquals("PNG", String(bytes, 1, 3))
    }

    @Test
    fun nullSnapshotRepliesTheFailure() {
        CameraProxyHandler(9, G2.ReplyResult(ArrayList(), reply, 2)).handleSnapshot(null)
        assertEquals("Snapshot failure", (replies.single() as List<*>)[0])
    }

    @Test
    fun removeStrongReferenceErrorsAreLogged() {
        val handler = CameraProxyHandler(10, E2.StrongReferenceRemoval(42))
        handler.i(listOf(null))
        assertTrue(ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").isEmpty())
        // A one-element list holding null is success and logs nothing; a three-element error list
        // and a null reply each log once, and the message ends with the target's identifier.
        handler.i(listOf("code", "message", null))
        handler.i(null)
        val logs = ShadowLog.getLogsForTag("PigeonProxyApiRegistrar")
        assertEquals(2, logs.size)
        assertTrue(logs[0].msg.endsWith("identifier: 42"))
    }

    @Test
    fun applyChainsThroughTheTarget() {
        val next = j0.CompleterFuture()
        // The handler returns whatever the target returns for the input.
        assertSame(next, CameraProxyHandler(11, E2.FutureFunction { if (it == 1) next else null }).apply(1))
    }

    @Test
    fun ratioScalesLongs() {
        // 100 times 2/3 is 66.67, which becomes 67, so the value is rounded rather than truncated;
        // a 3/3 ratio and an encoder built without one both leave 100 unchanged.
        assertEquals(67L, CameraProxyHandler(12, e0.Encoder(Rational(2, 3))).apply_2(100L))
        assertEquals(100L, CameraProxyHandler(12, e0.Encoder(Rational(3, 3))).apply_2(100L))
        assertEquals(100L, CameraProxyHandler(12, e0.Encoder()).apply_2(100L))
    }

    @Test
    fun viewClassPredicate() {
        val view = TextView(RuntimeEnvironment.getApplication())
        // True when the view is an instance of any listed class; Size alone does not match a
        // TextView.
        assertTrue(CameraProxyHandler(13, arrayOf<Class<*>>(Size::class.java, TextView::class.java)).b(view))
        assertFalse(CameraProxyHandler(13, arrayOf<Class<*>>(Size::class.java)).b(view))
    }

    @Test
    fun resultIsForwardedToTheBoxedTarget() {
        val target = E2.CompletionFuture()
        val result = E2.j_2()
        // The outer handler's target is another handler, and the result passes through both to
        // reach the future.
        CameraProxyHandler(14, CameraProxyHandler(14, target)).handleResult(result)
        assertSame(result, target.value)
    }
}
