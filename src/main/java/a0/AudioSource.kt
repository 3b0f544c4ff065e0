/*
 * Contract for an audio source exposing its executor and a release call.
 */
package a0

import java.util.concurrent.Executor

/** An audio source: its sequential executor; release() stops capture and frees the device. */
interface AudioSource {
    val executor: Executor

    fun release()
}
