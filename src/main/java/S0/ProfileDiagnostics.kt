/*
 * Contract of two calls, one taking an int code and a Serializable payload.
 */
package S0

import java.io.Serializable

interface ProfileDiagnostics {
    fun l()

    fun i(code: Int, payload: Serializable?)
}
