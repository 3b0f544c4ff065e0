/*
 * Image contract exposing its planes, each a byte buffer with row and pixel strides for locating
 * samples.
 */
package camera.proxy;

import java.nio.ByteBuffer;

/**
 * A camera frame; JPEG frames hold the whole file in plane 0, YUV_420_888 frames have Y, U, V planes.
 */
public interface CameraImage extends ImageResource {
    Plane[] getPlanes();

    interface Plane {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
