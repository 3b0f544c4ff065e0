/*
 * Robolectric tests for MultiHandler, which is built from an int, an argument or both. Each test
 * drives one such pairing and checks only effects it can observe: return values, values recorded
 * in got, image closes counted in closed, log entries and shadowed system state.
 */
package app.capture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

import camera.proxy.CameraImage;
import camera.proxy.CaptureException;
import com.google.android.gms.location.LocationAvailability;
import encoder.InputBufferLease;
import encoder.MediaEncoder;
import flows.DataFlow;
import fragments.FragmentController;
import fragments.LaunchedRequest;
import imaging.ExifData;
import j0.CompleterFuture;
import lists.ItemLayoutParams;
import locationservice.LocationClientHolder;
import locationservice.LocationManagerState;
import observable.ObservedState;
import pipeline.ImagePacket;
import tiles.TileOverlayState;
import video.FileOutputConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records whatever the callbacks under test receive; JUnit makes a new instance for each test,
     * so the list starts empty every time.
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Counts close calls on fake images and resources.
     */
    private int closed;

    /**
     * A subclass that tells exact-class lookups apart from supertype lookups.
     */
    static class OtherQuirk extends IncorrectJpegMetadataQuirk {
    }

    /**
     * Builds a plane over the first size bytes of a fixed eight-byte array, so each test picks
     * buffer length and row stride separately; pixel stride is 1.
     */
    private static CameraImage.Plane plane(int size, int rowStride) {
        return new CameraImage.Plane() {
            final ByteBuffer buffer = ByteBuffer.wrap(new byte[] {0x11, 0x22, 0x33, 0x44, 0x55, -1, -40, 1}, 0, size);

            public ByteBuffer getBuffer() {
                // Each call returns a fresh slice, so reading one buffer never moves the position
                // seen by the next caller.
                return buffer.slice();
            }

            public int getRowStride() {
                return rowStride;
            }

            public int getPixelStride() {
                return 1;
            }
        };
    }

    /**
     * Runs one fake image through processImage with crop Rect(1,1,3,3), rotation 90, an identity
     * transform and JPEG quality 80. The quirk list goes in through an inner MultiHandler built
     * from it.
     */
    private ImagePacket process(List quirks, int format, ExifData exif, CameraImage.Plane... planes) throws Exception {
        CameraImage image = new CameraImage() {
            public Plane[] getPlanes() {
                return planes;
            }

            public void close() {
                closed++;
            }
        };
        ImagePacket in = new ImagePacket(image, exif, format, null, new Rect(1, 1, 3, 3), 90, new Matrix(), null);
        return (ImagePacket) new MultiHandler(new MultiHandler(quirks), 0)
                .processImage(new processing.ProcessingInput(in, 80));
    }

    @Test
    public void preferenceStoreIsOneAndCleared() {
        // Both factory methods must return one application-wide instance, and its payload is the
        // shared preference store.
        MultiHandler app = MultiHandler.getApplicationInstance(context);
        assertSame(app, MultiHandler.getInstance(context));
        PreferenceStore store = (PreferenceStore) app.payload;
        store.prefs.edit().putInt("k", 1).commit();
        // A handler built straight from the context must share that same store object; commit has
        // already written synchronously before this point.
        MultiHandler other = new MultiHandler(context);
        assertSame(store, other.payload);
        assertEquals(1, store.values.get("k"));
        // Clearing through the second handler empties the preferences that the first one sees.
        other.clearStorage();
        assertTrue(store.prefs.getAll().isEmpty());
    }

    @Test
    public void dtmfCharsAndGroups() {
        assertTrue(MultiHandler.isDtmfChar('0') && MultiHandler.isDtmfChar('#') && MultiHandler.isDtmfChar('*'));
        assertFalse(MultiHandler.isDtmfChar('A'));
        // countGroups rounds up: 4 items in groups of 3 need 2 groups, while exactly 3 items need
        // 1.
        assertEquals(2, MultiHandler.countGroups(4, 3));
        assertEquals(1, MultiHandler.countGroups(3, 3));
    }

    @Test
    public void quirkListLookups() {
        IncorrectJpegMetadataQuirk quirk = new IncorrectJpegMetadataQuirk();
        OtherQuirk other = new OtherQuirk();
        List list = new ArrayList(List.of(quirk, other));
        MultiHandler handler = new MultiHandler(list);
        // Clearing the caller's list after construction must not affect lookups, so the handler
        // keeps its own copy.
        list.clear();
        assertEquals("IncorrectJpegMetadataQuirk | OtherQuirk", MultiHandler.describeQuirks(handler));
        // hasInstanceOf matches supertypes, so either quirk satisfies DeviceQuirk.
        assertTrue(handler.hasInstanceOf(camerainfo.DeviceQuirk.class));
        assertSame(other, handler.findInstance(OtherQuirk.class));
        // findInstance matches the exact class, so a query by supertype finds nothing.
        assertNull(handler.findInstance(camerainfo.DeviceQuirk.class));
        // findAllInstances matches supertypes and keeps list order.
        assertEquals(List.of(quirk, other), handler.findAllInstances(IncorrectJpegMetadataQuirk.class));
    }

    @Test
    public void yuvCropIsEncodedToJpeg() throws Exception {
        ImagePacket out = process(List.of(), ImageFormat.YUV_420_888, null, plane(8, 2), plane(4, 2), plane(4, 2));
        byte[] jpeg = (byte[]) out.data;
        // The first two bytes, read big-endian, must be 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 255) << 8 | jpeg[1] & 255);
        // The crop is applied to the pixels: width 2 comes from x running 1 to 3, and the new crop
        // is the whole 2x2 buffer.
        assertEquals(2, out.exif.exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
        assertEquals(new Rect(0, 0, 2, 2), out.cropRect);
        float[] point = {1, 1};
        // mapPoints works in place; the old crop corner (1,1) must land where x + y is exactly 0,
        // as it is at the origin.
        out.sensorToBufferTransform.mapPoints(point);
        assertEquals(0f, point[0] + point[1], 0f);
        // Encoding closes the source image exactly once.
        assertEquals(1, closed);
    }

    @Test
    public void jpegBytesKeptOrTrimmedByQuirk() throws Exception {
        ExifData exif = new ExifData(new streams.ExifReader(new ByteArrayInputStream(new byte[0])));
        // Without quirks, JPEG input passes through with all 8 plane bytes; with
        // IncorrectJpegMetadataQuirk and JPEG_R, only the bytes from index 5 on remain.
        assertEquals(8, ((byte[]) process(List.of(), ImageFormat.JPEG, exif, plane(8, 0)).data).length);
        assertArrayEquals(new byte[] {-1, -40, 1},
                (byte[]) process(List.of(new IncorrectJpegMetadataQuirk()), ImageFormat.JPEG_R, exif, plane(8, 0)).data);
        assertEquals(2, closed);
    }

    @Test
    public void rejectedFormatAndFailedEncodeCloseTheImage() {
        // Format 17 fails the argument check. A 3-byte luma plane with row stride 4 fails
        // encoding, which surfaces as CaptureException with EncodeFailedException as its cause.
        assertThrows(IllegalArgumentException.class, () -> process(List.of(), 17, null, plane(1, 1)));
        CaptureException e = assertThrows(CaptureException.class,
                () -> process(List.of(), ImageFormat.YUV_420_888, null, plane(3, 4), plane(4, 2), plane(4, 2)));
        assertTrue(e.getCause() instanceof codec.EncodeFailedException);
        // Both failure paths still close their image.
        assertEquals(2, closed);
    }

    @Test
    public void lensFacingAddedAndMinusOneRejected() {
        MultiHandler handler = new MultiHandler(0);
        handler.addLensFacing(1);
        // -1 is rejected before anything is added, so the set keeps only the filter for 1.
        assertThrows(IllegalArgumentException.class, () -> handler.addLensFacing(-1));
        List<camerainfo.LensFacingFilter> set = new ArrayList<>((java.util.Set) handler.payload);
        assertEquals(1, set.size());
        assertEquals(1, set.get(0).lensFacing);
    }

    @Test
    public void tileOverlayOptions() {
        MultiHandler handler = new MultiHandler(10);
        handler.setVisible(true);
        handler.setEnabled(true);
        handler.setZoomRatio(2f);
        handler.setTransparency(1f);
        // Transparency 1.5 throws and leaves the accepted value 1 in place.
        assertThrows(IllegalArgumentException.class, () -> handler.setTransparency(1.5f));
        TileOverlayState state = (TileOverlayState) handler.payload;
        assertTrue(state.visible && state.enabled && state.zoomRatio == 2f && state.transparency == 1f);
    }

    @Test
    public void flowValuesPassOnAndSuspensionIsKept() {
        // Emits 'a', then returns whatever emitting 'b' returns, so the collector's last result
        // propagates.
        DataFlow upstream = (receiver, c) -> {
            receiver.emit("a", c);
            return receiver.emit("b", c);
        };
        // The collector returns add's Boolean rather than the marker, so collect ends with the
        // unit value.
        assertSame(runtime.UnitValue.INSTANCE, new MultiHandler(0, upstream).collect((v, c) -> got.add(v), null));
        assertEquals(List.of("a", "b"), got);
        Object suspended = suspension.SuspendMarker.COROUTINE_SUSPENDED;
        // A collector that returns COROUTINE_SUSPENDED must get that same marker back, so the
        // caller suspends instead of finishing.
        assertSame(suspended, new MultiHandler(0, upstream).collect((v, c) -> suspended, null));
    }

    @Test
    public void mapperGivesFinishedResult() {
        // The mapped value comes back in a future that is already complete: 1 maps to 2.
        CompleterFuture result = (CompleterFuture) new MultiHandler(0, (functions.Mapper) x -> (Integer) x + 1).apply(1);
        assertTrue(result.done);
        assertEquals(2, result.value);
    }

    @Test
    public void completionForwarding() {
        // With int 2 and an ImageResource, only one of the two outcomes closes the resource, so
        // closed ends at 1.
        MultiHandler closer = new MultiHandler(2, (camera.proxy.ImageResource) () -> closed++);
        closer.onResult(null);
        closer.onFailure(new Exception());
        assertEquals(1, closed);
        CompleterFuture ok = new CompleterFuture();
        // Int 5 completes its future with no failure; int 6 stores the very exception it was
        // given.
        new MultiHandler(5, ok).onResult(null);
        assertTrue(ok.done && ok.failure == null);
        CompleterFuture failed = new CompleterFuture();
        Exception e = new Exception();
        new MultiHandler(6, failed).onFailure(e);
        assertSame(e, failed.failure);
    }

    @Test
    public void audioReleaseLogged() {
        // Int 23 with an AudioInput logs one Recorder entry for each outcome.
        MultiHandler handler = new MultiHandler(23, new audio.AudioInput() {
        });
        handler.onResult(null);
        handler.onFailure(new Exception());
        assertEquals(2, ShadowLog.getLogsForTag("Recorder").size());
    }

    @Test
    public void audioEndOfStreamSubmitted() {
        // The lease records its presentation time only when it is marked end of stream, and -1
        // otherwise. The encoder clock always returns 123, and posted Runnables land in got.
        InputBufferLease lease = new InputBufferLease(l -> got.add(l.endOfStream ? l.presentationTimeUs : -1));
        MediaEncoder encoder = new MediaEncoder(() -> 123L, got::add);
        MultiHandler handler = new MultiHandler(26, encoder);
        handler.onResult(lease);
        // A first value of 123 means the lease was submitted as end of stream at the encoder's
        // time; it was then terminated, and a Runnable was posted afterwards.
        assertEquals(123L, got.get(0));
        assertTrue(lease.terminated.get() && got.get(1) instanceof Runnable);
        handler.onFailure(new Exception());
        // A failure here sets no error code on the encoder.
        assertEquals(0, encoder.errorCode);
    }

    @Test
    public void pendingIntentLaunchedOrErrorReplied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingIntent intent = PendingIntent.getActivity(activity, 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        MultiHandler handler = new MultiHandler(0, new plugin.PendingRequest(activity, (code, m, d) -> got.add(code)));
        // A PendingIntent result is started as an intent sender from the activity with request
        // code 11012; a null result is answered with code ERROR.
        handler.onResult(intent);
        assertEquals(11012, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        handler.onResult(null);
        assertEquals(List.of("ERROR"), got);
    }

    @Test
    public void activityResultGoesToNewestRequestFragment() {
        FragmentController controller = new FragmentController();
        controller.fragmentStore.active.put("f", (request, result, data) -> got.add(request + ":" + result));
        controller.launchedRequests.add(new LaunchedRequest("f", 1));
        controller.launchedRequests.add(new LaunchedRequest("gone", 2));
        MultiHandler handler = new MultiHandler(0, controller);
        // Three results arrive against two launched requests. Only one reaches fragment f,
        // recorded as '1:-1'; the other two produce FragmentManager log entries instead.
        for (int i = 0; i < 3; i++) {
            handler.onActivityResult(new results.ActivityOutcome(-1, null));
        }
        assertEquals(List.of("1:-1"), got);
        assertEquals(2, ShadowLog.getLogsForTag("FragmentManager").size());
    }

    @Test
    public void unavailableLocationSendsStatusThree() {
        // The library's instance for location not available.
        LocationAvailability availability = LocationAvailability.zzb;
        LocationManagerState manager = new LocationManagerState();
        // The listener records each status. Location is switched off and then on, and the handler
        // runs after each switch.
        manager.statusListener = got::add;
        LocationClientHolder holder = new LocationClientHolder(manager, context);
        MultiHandler handler = new MultiHandler(0, availability);
        for (boolean on : new boolean[] {false, true}) {
            shadowOf(context.getSystemService(LocationManager.class)).setLocationEnabled(on);
            handler.onAvailabilityChanged(holder);
        }
        // Across both passes, only one status is sent, and it is 3.
        assertEquals(List.of(3), got);
    }

    @Test
    public void childBoundsWithInsetsAndMargins() {
        ViewGroup parent = new ViewGroup(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
            }
        };
        parent.setPadding(0, 5, 0, 7);
        MultiHandler handler = new MultiHandler(0, new lists.ListLayout(parent));
        View child = new View(context);
        ItemLayoutParams params = new ItemLayoutParams(10, 20);
        params.setMargins(0, 2, 0, 3);
        params.decorInsets.set(0, 1, 0, 4);
        parent.addView(child, params);
        parent.layout(0, 0, 100, 50);
        child.layout(0, 10, 10, 30);
        // Top with margin: child top 10 minus inset 1 minus margin 2 gives 7.
        assertEquals(7, handler.getTopWithMargin(child));
        // Bottom with margin: child bottom 30 plus inset 4 plus margin 3 gives 37.
        assertEquals(37, handler.getBottomWithMargin(child));
        assertSame(child, handler.getViewAt(0));
        // getSize gives 5, the parent's top padding; remaining space is the height 50 minus bottom
        // padding 7, which is 43.
        assertEquals(5, handler.getSize());
        assertEquals(43, handler.getRemainingSpace());
    }

    @Test
    public void resetStoresStateThenCompletesTasks() {
        ObservedState observed = new ObservedState();
        observed.cached = "old";
        // The task reads observed.state when it runs, so finding info there proves reset stores
        // the state before it completes the tasks.
        observed.pending.add(() -> got.add(observed.state));
        registry.StateInfo info = new registry.StateInfo() {
        };
        new MultiHandler(0, observed).reset(info);
        assertEquals(List.of(info), got);
        assertTrue(observed.pending.isEmpty() && observed.cached == null);
    }

    @Test
    public void availableBytesFromStatFs() {
        File dir = context.getCacheDir();
        // Registers 100 total, 50 free and 20 available blocks for the cache directory; only the
        // available count enters the result.
        ShadowStatFs.registerStats(dir, 100, 50, 20);
        assertEquals(20L * ShadowStatFs.BLOCK_SIZE,
                new MultiHandler(new FileOutputConfig(new File(dir, "v.mp4"))).getAvailableBytes());
        assertEquals(Long.MAX_VALUE, new MultiHandler(new FileOutputConfig(new File("v.mp4"))).getAvailableBytes());
        assertThrows(NullPointerException.class, () -> new MultiHandler((FileOutputConfig) null));
    }
}
