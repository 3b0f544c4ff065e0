/*
 * Encoder base that logs a reported error and records its code and throwable; errorCode stays -1
 * until then.
 */
package e0

import android.util.Log
import android.util.Rational

/** The encoder: the ratio its time values are scaled by, and the error that stopped it. */
open class Encoder(@JvmField val ratio: Rational? = null) {
    @JvmField var errorCode = -1
    @JvmField var error: Throwable? = null

    fun reportError(code: Int, message: String?, t: Throwable) {
        Log.e("Encoder", "Error $code: $message", t)
        // A later report overwrites the earlier code and error.
        errorCode = code
        error = t
    }
}
