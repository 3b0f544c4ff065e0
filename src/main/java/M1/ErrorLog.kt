/*
 * Forwards an error with its throwable to Android's Log.e.
 */
package M1

import android.util.Log

object ErrorLog {
    @JvmStatic fun e(tag: String, msg: String, t: Throwable) {
        Log.e(tag, msg, t)
    }
}
