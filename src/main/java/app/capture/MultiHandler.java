/*
 * A single class plays many unrelated callback and adapter roles, and the constructor used decides
 * which one. The constructor fixes the integer kind and the one payload object. onResult and
 * onFailure switch on kind. Every other method casts payload to the type it expects, so calling it
 * on a handler built for another role throws ClassCastException. Images flow through processImage:
 * YUV input is encoded to JPEG, JPEG input is copied and trimmed when a metadata quirk is present,
 * and the source image is closed on every path. getInstance caches one process-wide handler that
 * wraps a preference store.
 */
package app.capture;

import camera.proxy.CameraImage;
import camera.proxy.CaptureException;
import camera.proxy.ImageResource;

import collectors.MappingCollector;

import jobs.CompletionTarget;
import jobs.Completions;

import overlay.OverlayOptionsSink;

import camerainfo.DeviceQuirk;
import camerainfo.LensFacingFilter;

import fragments.FragmentController;
import fragments.LaunchedRequest;

import lists.ChildBoundsCallback;
import lists.ItemLayoutParams;
import lists.ListLayout;

import video.FileOutputConfig;

import tiles.TileOverlayState;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.StatFs;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.View;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

import com.google.android.gms.location.LocationAvailability;

import encoder.InputBufferLease;
import encoder.MediaEncoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiHandler implements futures.ResultCallback, pending.AsyncOperation, OverlayOptionsSink, flows.DataFlow,
        futures.AsyncTransform, results.ActivityResultHandler,
        listeners.ListenerNotifier, ChildBoundsCallback, hooks.Hook {
    /**
     * Cached singleton, read and set under the class lock by getInstance; it is public and
     * mutable, so code outside those methods can also replace it.
     */
    public static MultiHandler sInstance;
    /**
     * Role selector: picks the branch taken in onResult and onFailure, and matches the type each
     * constructor stores in payload.
     */
    public final int kind;
    /**
     * The one wrapped object every method works on; its runtime type depends on the constructor,
     * and methods cast it without checking.
     */
    public final Object payload;

    public MultiHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Lazily builds the handler once under the class monitor, so concurrent first calls share one
     * instance; later calls ignore their context argument.
     */
    public static synchronized MultiHandler getInstance(Context context) {
        MultiHandler handler = sInstance;
        if (handler != null) {
            return handler;
        }
        MultiHandler instance = new MultiHandler(context);
        sInstance = instance;
        return instance;
    }

    /**
     * The store is prepared and then restored before getInstance publishes the handler, so callers
     * never see a store that has not been loaded.
     */
    public MultiHandler(Context context) {
        this.kind = 0;
        this.payload = PreferenceStore.getInstance(context);
        ((PreferenceStore) this.payload).prepare();
        ((PreferenceStore) this.payload).restore();
    }

    /**
     * Copies the list, so later edits to the caller's list do not change it. The quirk lookups
     * below cast payload to ArrayList, and in this class only this constructor stores one.
     */
    public MultiHandler(List list) {
        this.kind = 11;
        this.payload = new ArrayList(list);
    }

    /**
     * Accepts only the codes 48 through 57, 35 and 42; any other value, negative ones included,
     * returns false.
     */
    public static boolean isDtmfChar(int c) {
        return (48 <= c && c <= 57) || c == 35 || c == 42;
    }

    // Counts the groups of at most groupSize items needed for items items.
    public static int countGroups(int items, int groupSize) {
        // Trace for 5 items in groups of 2: the fill runs 1, 0 (count 1), 1, 0 (count 2), 1, and
        // the trailing partial group makes 3. Zero or negative items return 0.
        int inGroup = 0;
        int count = 0;
        for (int item = 0; item < items; item++) {
            int next = inGroup + 1;
            if (next == groupSize) {
                count++;
                next = 0;
            } else if (next > groupSize) {
                count++;
                next = 1;
            }
            inGroup = next;
        }
        // A group left partly filled still counts as one more.
        return inGroup > 0 ? count + 1 : count;
    }

    /**
     * Joins the simple class names of the quirks with " | "; an empty list gives an empty string
     * and a single quirk gives its name with no separator.
     */
    public static String describeQuirks(MultiHandler handler) {
        ArrayList<String> names = new ArrayList<>();
        for (DeviceQuirk quirk : (ArrayList<DeviceQuirk>) handler.payload) {
            names.add(quirk.getClass().getSimpleName());
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = names.iterator();
        if (iterator.hasNext()) {
            while (true) {
                builder.append(iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                builder.append(" | ");
            }
        }
        return builder.toString();
    }

    /**
     * Holds both this handler's monitor and the store's lock while clearing. apply() clears the
     * in-memory values at once and writes to disk in the background.
     */
    public synchronized void clearStorage() {
        PreferenceStore store = (PreferenceStore) this.payload;
        store.lock.lock();
        try {
            store.prefs.edit().clear().apply();
        } finally {
            store.lock.unlock();
        }
    }

    @Override
    public Object collect(flows.FlowReceiver receiver, continuations.Resumable continuation) {
        // The wrapped flow does the work; the receiver is wrapped in a MappingCollector tagged 1
        // before it is handed on.
        Object outcome =
                ((flows.DataFlow) this.payload).collect(
                        new MappingCollector(receiver, 1),
                        continuation);
        // Follows the coroutine convention: pass the suspend marker through unchanged, otherwise
        // report completion as Unit.
        return outcome == suspension.SuspendMarker.COROUTINE_SUSPENDED ? outcome : runtime.UnitValue.INSTANCE;
    }

    @Override
    public void setVisible(boolean visible) {
        ((TileOverlayState) this.payload).visible = visible;
    }

    @Override
    public void setTransparency(float transparency) {
        TileOverlayState state = (TileOverlayState) this.payload;
        // A value such as 1.5 throws before the assignment, so the stored transparency stays
        // unchanged.
        preconditions.Checks.checkArgument("Transparency must be in the range [0..1]",
                transparency >= 0.0f && transparency <= 1.0f);
        state.transparency = transparency;
    }

    @Override
    public void setZoomRatio(float zoomRatio) {
        ((TileOverlayState) this.payload).zoomRatio = zoomRatio;
    }

    @Override
    public void setEnabled(boolean enabled) {
        ((TileOverlayState) this.payload).enabled = enabled;
    }

    /**
     * The argument must be a ProcessingInput, and this handler must come from MultiHandler(source,
     * kind) with a kind other than 18, because buildJpegImage reads the quirk through a nested
     * handler.
     */
    public Object processImage(Object imageProxy) throws Exception {
        try {
            processing.ProcessingInput input = (processing.ProcessingInput) imageProxy;
            pipeline.ImagePacket imageInfo = input.packet;
            int format;
            // Reading the format is guarded too, so the image is closed even when this first step
            // fails.
            try {
                format = imageInfo.format;
            } catch (Throwable t) {
                ((CameraImage) imageInfo.data).close();
                throw t;
            }
            pipeline.ImagePacket converted;
            try {
                // YUV_420_888 is re-encoded through convertYuvToJpeg. JPEG and JPEG_R keep their
                // bytes. Any other format is rejected.
                if (format == ImageFormat.YUV_420_888) {
                    converted = convertYuvToJpeg(input);
                } else {
                    if (format != ImageFormat.JPEG && format != ImageFormat.JPEG_R) {
                        throw new IllegalArgumentException("Unexpected format: " + format);
                    }
                    converted = buildJpegImage(input, format);
                }
            } catch (Throwable t) {
                ((CameraImage) imageInfo.data).close();
                throw t;
            }
            ((CameraImage) imageInfo.data).close();
            // The image is closed only after its bytes have been encoded or copied into converted,
            // so nothing returned still depends on it.
            return converted;
        } catch (Throwable t) {
            // Checked failures such as CaptureException escape as they are, without being wrapped.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Passes the application context, so a new singleton's store is built from it rather than from
     * the caller's context.
     */
    public static synchronized MultiHandler getApplicationInstance(Context context) {
        return getInstance(context.getApplicationContext());
    }

    /**
     * Encodes the image with the crop and rotation applied, then rebuilds the packet metadata to
     * describe the new JPEG rather than the original buffer.
     */
    public static pipeline.ImagePacket convertYuvToJpeg(processing.ProcessingInput imageProxy) throws CaptureException {
        pipeline.ImagePacket imageInfo = imageProxy.packet;
        CameraImage image = (CameraImage) imageInfo.data;
        Rect cropRect = imageInfo.cropRect;
        byte[] encoded;
        try {
            encoded = encoding.ImageEncoding.yuvToJpeg(image, cropRect, imageProxy.jpegQuality, imageInfo.rotationDegrees);
        } catch (codec.EncodeFailedException e) {
            throw new CaptureException("Failed to encode the image to JPEG.", e);
        }
        imaging.ExifData result;
        try {
            // Exif is read back from the encoded bytes, because the JPEG was just produced and has
            // no Exif parsed yet.
            result = new imaging.ExifData(new streams.ExifReader(new ByteArrayInputStream(encoded)));
        } catch (IOException e) {
            throw new CaptureException(
                    "Failed to extract Exif from YUV-generated JPEG", e);
        }
        // The output is already cropped, so its size equals the crop, and its crop rectangle
        // starts at the origin and covers the whole image.
        Size picSize = new Size(cropRect.width(), cropRect.height());
        Rect rect = new Rect(0, 0, cropRect.width(), cropRect.height());
        Matrix sensorToBufferTransform = imageInfo.sensorToBufferTransform;
        Matrix transform = new Matrix(sensorToBufferTransform);
        // Shifts the transform into cropped coordinates: with a crop at left 100, top 50, a sensor
        // point that mapped to buffer (100, 50) now maps to (0, 0).
        transform.postTranslate(-cropRect.left, -cropRect.top);
        return new pipeline.ImagePacket(encoded, result, ImageFormat.JPEG,
                picSize, rect, imageInfo.rotationDegrees, transform, imageInfo.captureResult);
    }

    /**
     * this.payload must be a kind 18 handler, whose payload is the IncorrectJpegMetadataQuirk or
     * null when the device has none.
     */
    public pipeline.ImagePacket buildJpegImage(processing.ProcessingInput imageProxy, int format) {
        byte[] jpegData;
        pipeline.ImagePacket imageInfo = imageProxy.packet;
        CameraImage image = (CameraImage) imageInfo.data;
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) ((MultiHandler) this.payload).payload;
        // With the quirk present, the copied bytes are checked and may be cut to start at a later
        // start-of-image marker.
        if (quirk != null) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] data = new byte[buffer.capacity()];
            ((Buffer) buffer).rewind();
            // Rewinding first makes the copy start at byte 0 whatever the buffer's position was.
            buffer.get(data);
            int capacity = data.length;
            // skip JPEG segments until the start-of-scan marker (0xFF 0xDA)
            int i = 2;
            // Walks segment headers from index 2. It stops at a start-of-scan marker, at any byte
            // that is not 0xFF, or when fewer than four bytes remain.
            while (i + 4 <= capacity) {
                if (data[i] == -1) {
                    if (data[i + 1] == -38) {
                        break;
                    }
                    // The segment length is big-endian in the two bytes after the marker and
                    // excludes the marker, hence the +2; for FF E0 00 10 at i = 2, i jumps by 18
                    // to 20.
                    i += ((data[i + 3] & 255) | ((data[i + 2] & 255) << 8)) + 2;
                } else {
                    break;
                }
            }
            int start = -1;
            // When the loop leaves i on an in-range 0xFF byte, it stopped because it reached start
            // of scan.
            if (i + 4 <= capacity && data[i] == -1) {
                // start of scan reached: the data is kept from its beginning
                start = 0;
            } else {
                // look for a start-of-image marker (0xFF 0xD8)
                int offset = 2;
                // Scans forward from index 2; the first start-of-image pair found becomes the new
                // start.
                while (true) {
                    int next = offset + 1;
                    if (next > capacity) {
                        break;
                    }
                    if (data[offset] == -1 && data[next] == -40) {
                        start = offset;
                        break;
                    }
                    offset = next;
                }
            }
            // If no marker is found, start stays -1 and the bytes are kept whole; otherwise the
            // copy runs from start up to the buffer's limit.
            if (start != -1) {
                data = Arrays.copyOfRange(data, start, buffer.limit());
            }
            jpegData = data;
        } else {
            // With no quirk, all bytes are copied unchanged.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] data = new byte[buffer.capacity()];
            ((Buffer) buffer).rewind();
            buffer.get(data);
            jpegData = data;
        }
        imaging.ExifData exif = imageInfo.exif;
        // JPEG input must already carry parsed Exif; a null value throws NullPointerException
        // here.
        Objects.requireNonNull(exif);
        // The bytes are not re-encoded, so size, crop, rotation and transform are carried over as
        // they were.
        return new pipeline.ImagePacket(jpegData, exif, format, imageInfo.size,
                imageInfo.cropRect, imageInfo.rotationDegrees, imageInfo.sensorToBufferTransform, imageInfo.captureResult);
    }

    /**
     * Matches subclasses as well, through isAssignableFrom.
     */
    public boolean hasInstanceOf(Class cls) {
        for (DeviceQuirk element : (ArrayList<DeviceQuirk>) this.payload) {
            if (cls.isAssignableFrom(element.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the exact class; a subclass instance does not match. The first match in list order is
     * returned, or null.
     */
    public DeviceQuirk findInstance(Class cls) {
        for (DeviceQuirk obj : (ArrayList<DeviceQuirk>) this.payload) {
            if (obj.getClass() == cls) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Returns the matches in list order, subclasses included; an empty list when none match.
     */
    public ArrayList findAllInstances(Class cls) {
        ArrayList arrayList = new ArrayList();
        for (DeviceQuirk obj : (ArrayList<DeviceQuirk>) this.payload) {
            if (cls.isAssignableFrom(obj.getClass())) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Payload is the LinkedHashSet built by the single-int constructor's default branch, so
     * filters keep their insertion order. -1 is rejected before anything is added.
     */
    public void addLensFacing(int lensFacing) {
        validation.Require.argument("The specified lens facing is invalid.", lensFacing != -1);
        ((LinkedHashSet) this.payload).add(new LensFacingFilter(lensFacing));
    }

    @Override
    public int getTopWithMargin(View view) {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        Objects.requireNonNull((ListLayout) this.payload);
        // Reaches past the item decoration and margin: top 40, inset 8, margin 4 gives 28. The
        // null check only requires a layout to be present.
        return view.getTop() - params.decorInsets.top - params.topMargin;
    }

    @Override
    public int getBottomWithMargin(View view) {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        Objects.requireNonNull((ListLayout) this.payload);
        // Adds the decoration and margin below the view, mirroring the top calculation.
        return view.getBottom() + params.decorInsets.bottom + params.bottomMargin;
    }

    @Override
    public View getViewAt(int index) {
        return ((ListLayout) this.payload).childAt(index);
    }

    @Override
    public int getSize() {
        // Returns the layout's top padding, whatever the name suggests.
        return ((ListLayout) this.payload).topPadding();
    }

    @Override
    public int getRemainingSpace() {
        ListLayout layout = (ListLayout) this.payload;
        // Layout height less bottom padding, such as 800 - 16 = 784.
        return layout.height - layout.bottomPadding();
    }

    /**
     * Payload must be an ObservedState. The new state is stored before any pending task is
     * completed, and the cached value is dropped last.
     */
    public void reset(registry.StateInfo stateInfo) {
        observable.ObservedState observedState = (observable.ObservedState) this.payload;
        observedState.state = stateInfo;
        Iterator it = observedState.pending.iterator();
        while (it.hasNext()) {
            ((tasks.PendingTask) it.next()).complete();
        }
        // The list is cleared after the whole loop instead of removing items during iteration.
        observedState.pending.clear();
        observedState.cached = null;
    }

    @Override
    public pending.PendingResult apply(Object t) {
        // Maps synchronously and wraps the value in an already-completed result, so an exception
        // from the mapper is thrown from apply itself rather than returned as a failed result.
        return futures.FutureUtils.immediate(((functions.Mapper) this.payload).apply(t));
    }

    /**
     * Dispatches on kind, and each branch casts result and payload to the types of that role. A
     * kind with no case falls to the pending-intent branch.
     */
    @Override
    public void onResult(Object result) {
        Object obj = this.payload;
        switch (this.kind) {
            case 2: {
                Void ignored = (Void) result;
                return;
            }
            // Kinds 5 and 6 behave the same way: the completion target is completed with null.
            case 5: {
                Void ignored = (Void) result;
                Completions.complete(null, (CompletionTarget) obj);
                return;
            }
            case 6: {
                Void ignored = (Void) result;
                Completions.complete(null, (CompletionTarget) obj);
                return;
            }
            case 23: {
                Void ignored = (Void) result;
                logging.Logger.debug("Recorder", String.format("Released audio source successfully: 0x%x",
                        ((audio.AudioInput) obj).hashCode()));
                return;
            }
            // Kind 26: the lease gets the encoder clock's current time as its presentation time,
            // then is checked, marked end of stream and submitted.
            case 26: {
                InputBufferLease audioBufferLease = (InputBufferLease) result;
                MediaEncoder mediaEncoder = (MediaEncoder) obj;
                audioBufferLease.setPresentationTime(mediaEncoder.clock.now());
                // A lease already submitted or cancelled is rejected before it is marked or
                // submitted again.
                if (audioBufferLease.terminated.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }
                audioBufferLease.endOfStream = true;
                audioBufferLease.submit();
                // The termination future is wrapped so it cannot be cancelled, and the follow-up
                // callback tagged 25 runs on the encoder's executor.
                futures.FutureUtils.addCallback(futures.FutureUtils.nonCancellable(audioBufferLease.terminationFuture),
                        new callbacks.TaggedCallback(25, this), mediaEncoder.executor);
                return;
            }
            default: {
                PendingIntent pendingIntent = (PendingIntent) result;
                plugin.PendingRequest request = (plugin.PendingRequest) obj;
                try {
                    checks.NullChecks.requireParameter(pendingIntent, "pendingIntent");
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    checks.NullChecks.requireValue(intentSender, "pendingIntent.intentSender");
                    // The intent sender launches on the request's activity; 11012 is the request
                    // code its result will carry.
                    request.activity.startIntentSenderForResult(intentSender, 11012, null, 0, 0, 0);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    request.result.error("ERROR", e.getMessage(), e);
                    return;
                }
            }
        }
    }

    /**
     * Uses the same kinds as onResult, except that the default branch here serves kind 26 and
     * reports an encoder error code of 0.
     */
    @Override
    public void onFailure(Throwable th) {
        Object obj = this.payload;
        switch (this.kind) {
            // Kind 2 does nothing on success but closes its resource on failure.
            case 2:
                ((ImageResource) obj).close();
                return;
            case 5:
                Completions.fail(th, (CompletionTarget) obj);
                return;
            case 6:
                Completions.fail(th, (CompletionTarget) obj);
                return;
            case 23:
                logging.Logger.debug("Recorder", String
                        .format("An error occurred while attempting to release audio source: 0x%x",
                                ((audio.AudioInput) obj).hashCode()));
                return;
            default:
                ((MediaEncoder) obj).handleEncodeError(0, "Unable to acquire InputBuffer.", th);
                return;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Payload must be a FragmentController. The newest launched request is taken, because
        // pollLast removes from the tail.
        results.ActivityOutcome activityResult = (results.ActivityOutcome) result;
        FragmentController fragmentManager = (FragmentController) this.payload;
        LaunchedRequest request = fragmentManager.launchedRequests.pollLast();
        // With no outstanding request, the result is logged and dropped.
        if (request == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        registry.FragmentStore fragmentStore = fragmentManager.fragmentStore;
        String who = request.who;
        fragments.FragmentEntry fragment = fragmentStore.findActive(who);
        // The request is already removed, so a result for a fragment that is no longer active is
        // discarded after the warning.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        int resultCode = activityResult.resultCode;
        fragment.dispatchActivityResult(request.requestCode, resultCode, activityResult.data);
    }

    /**
     * Kind 22. The factory is null-checked before being stored.
     */
    public MultiHandler(tasks.ConnectionFactory connectionFactory) {
        this.kind = 22;
        preconditions.Checks.checkNotNull(connectionFactory);
        this.payload = connectionFactory;
    }

    @Override
    public void onAvailabilityChanged(Object message) {
        // Here the roles are reversed: the message is the holder and the payload is the
        // availability.
        locationservice.LocationClientHolder holder = (locationservice.LocationClientHolder) message;
        LocationAvailability availability = (LocationAvailability) this.payload;

        // Runs under the holder's lock. Status 3 is sent to the listener, if one is set, only when
        // location is not available and f_2.a(context) returns false.
        synchronized (holder) {
            boolean isGpsAvailable = availability.isLocationAvailable();
            if (!isGpsAvailable) {
                locationservice.LocationManagerState manager = holder.manager;
                Context context = holder.context;
                Objects.requireNonNull(manager);
                if (!androidx.datastore.preferences.protobuf.f_2.a(context)) {
                    locationstatus.StatusListener listener = manager.statusListener;
                    if (listener != null) {
                        listener.onStatusChanged(3);
                    }
                }
            }
        }
    }

    /**
     * Kind 24. A null configuration is rejected before it is stored.
     */
    public MultiHandler(FileOutputConfig outputOptions) {
        this.kind = 24;
        checks.NullChecks.requireParameter(outputOptions, "outputOptions");
        this.payload = outputOptions;
    }

    /**
     * Measures free space in the directory of the output file rather than the file itself.
     */
    public long getAvailableBytes() {
        long availableBytes;
        FileOutputConfig outputOptions = (FileOutputConfig) this.payload;
        try {
            if (outputOptions instanceof FileOutputConfig) {
                File parentFile = outputOptions.options.file.getParentFile();
                checks.NullChecks.requireNotNull(parentFile);
                String directoryPath = parentFile.getPath();
                checks.NullChecks.requireValue(directoryPath, "getPath(...)");
                availableBytes = new StatFs(directoryPath).getAvailableBytes();
            } else {
                // AssertionError is not a RuntimeException, so the catch below lets it escape.
                throw new AssertionError("Unknown OutputOptions: " + outputOptions);
            }
        } catch (RuntimeException e) {
            logging.Logger.warn("OutputStorageImpl", "Fail to access the available bytes.", e);
            availableBytes = Long.MAX_VALUE;
        }
        return availableBytes;
    }

    /**
     * Kind 18 stores the IncorrectJpegMetadataQuirk found by exact class in source's quirk list,
     * or null.
     */
    public MultiHandler(MultiHandler source, int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                this.payload = (IncorrectJpegMetadataQuirk) source.findInstance(IncorrectJpegMetadataQuirk.class);
                break;
            default:
                // Any other kind nests a kind 18 handler; buildJpegImage reads the quirk through
                // it.
                this.payload = new MultiHandler(source, 18);
                break;
        }
    }

    /**
     * Chooses a fresh mutable payload by kind: a counter starting at zero, overlay state, a sparse
     * int map, or an ordered set.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.payload = new AtomicInteger(0);
                return;
            case 10:
                this.payload = new TileOverlayState();
                return;
            case 20:
                this.payload = new SparseIntArray();
                return;
            default:
                // Every kind other than 3, 10 and 20 gets the ordered set that addLensFacing
                // fills.
                this.payload = new LinkedHashSet();
                return;
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked throwable escapes
        // with no throws clause; the return type only lets callers write throw
        // rethrowUnchecked(t).
        throw (T) thrown;
    }
}
