// Stand-in for the camera library's quirk: devices whose JPEGs carry data past the end-of-image marker.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;
import camerainfo.DeviceQuirk;
import java.util.Locale;
import java.util.Set;

public final class LargeJpegImageQuirk implements DeviceQuirk {
    /** Upper-case Samsung model names (placeholders in this stand-in). */
    public static final Set<String> a = Set.of("SM-PLACEHOLDER1", "SM-PLACEHOLDER2");

    /** The same models by manufacturer, for builds whose brand is not Samsung. */
    public static boolean d() {
        // Only the two fixed names in the set match here, while the camera library's quirk lists
        // many Samsung models.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) && a.contains(Build.MODEL.toUpperCase(Locale.US));
    }
}
