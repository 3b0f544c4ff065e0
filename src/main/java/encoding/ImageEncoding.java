/*
 * Converts a cropped YUV_420_888 frame to JPEG: each pixel's Y, U and V are sampled through the
 * plane strides, turned into ARGB, and the Bitmap compressed; runtime failures become
 * EncodeFailedException.
 */
package encoding;

import android.graphics.Bitmap;
import android.graphics.Rect;

import camera.proxy.CameraImage;
import codec.EncodeFailedException;

import java.io.ByteArrayOutputStream;

public final class ImageEncoding {
    /**
     * Encodes the crop of a YUV_420_888 image to JPEG (BT.601 full range); the rotation stays in
     * the packet's rotationDegrees.
     */
    public static byte[] yuvToJpeg(CameraImage image, Rect crop, int quality, int rotationDegrees)
            throws EncodeFailedException {
        try {
            CameraImage.Plane[] planes = image.getPlanes();
            int w = crop.width();
            int[] argb = new int[w * crop.height()];
            for (int i = 0; i < argb.length; i++) {
                // Row-major walk: with w = 4, index 6 is column 2, row 1 of the crop, then offset
                // by crop.left and crop.top.
                int x = crop.left + i % w;
                int y = crop.top + i / w;
                float l = sample(planes[0], x, y);
                // Chroma is half resolution both ways, so pixel (5, 3) reads U and V at (2, 1);
                // subtracting 128 centres them on zero.
                float u = sample(planes[1], x / 2, y / 2) - 128;
                float v = sample(planes[2], x / 2, y / 2) - 128;
                // Grey example: Y 100 with U and V both 128 gives zero offsets, so red, green and
                // blue are each 100, alpha opaque.
                argb[i] = 0xff000000 | clamp(l + 1.402f * v) << 16 | clamp(l - 0.344f * u - 0.714f * v) << 8
                        | clamp(l + 1.772f * u);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!Bitmap.createBitmap(argb, w, crop.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IllegalStateException("Bitmap.compress failed");
            }
            return out.toByteArray();
        } catch (RuntimeException e) {
            throw new EncodeFailedException(e);
        }
    }

    private static int sample(CameraImage.Plane plane, int x, int y) {
        // Masking with 255 reads the signed byte as 0 to 255.
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 255;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
