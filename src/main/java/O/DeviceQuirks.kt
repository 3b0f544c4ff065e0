/*
 * Computes this device's quirk list once, when the object loads.
 */
package O

import android.os.Build
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import app.capture.MultiHandler
import java.util.Locale

/** The quirks of this device. */
object DeviceQuirks {
    /**
     * Holds LargeJpegImageQuirk for a Samsung brand in any case whose Locale.US upper-cased model
     * is in LargeJpegImageQuirk.a, or whenever LargeJpegImageQuirk.d() is true.
     */
    @JvmField val quirks = MultiHandler(
        if ("Samsung".equals(Build.BRAND, true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.d()) listOf(LargeJpegImageQuirk()) else emptyList()
    )
}
