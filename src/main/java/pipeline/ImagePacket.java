/*
 * Immutable value that moves one image between pipeline stages, together with its EXIF, format
 * code, geometry and capture metadata. Every field is fixed in the constructor, and none is
 * checked for null. Readers decide how to treat the untyped data field, for example by casting it
 * to a byte array.
 */
package pipeline;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import imaging.ExifData;

/**
 * An image (a CameraImage, or JPEG bytes) and its metadata.
 */
public final class ImagePacket {
    public final Object data;
    public final ExifData exif;
    public final int format;
    public final Size size;
    public final Rect cropRect;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransform;
    public final Object captureResult;

    public ImagePacket(Object data, ExifData exif, int format, Size size, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, Object captureResult) {
        this.data = data;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.captureResult = captureResult;
    }
}
