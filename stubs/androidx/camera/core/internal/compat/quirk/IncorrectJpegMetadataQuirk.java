// Stand-in for the camera library's quirk marking devices whose JPEG has bytes before its start.
package androidx.camera.core.internal.compat.quirk;

/**
 * This stub has no members, unlike the camera library's quirk, which carries its own device check.
 */
public class IncorrectJpegMetadataQuirk implements camerainfo.DeviceQuirk {
}
