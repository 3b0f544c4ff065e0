package S0

import java.io.Serializable

/** Profile-install diagnostics. */
interface ProfileDiagnostics {
    fun l()

    fun i(code: Int, payload: Serializable?)
}
