package S0

import java.io.Serializable

/** Profile-install diagnostics. */
interface f_2 {
    fun l()

    fun i(code: Int, payload: Serializable?)
}
