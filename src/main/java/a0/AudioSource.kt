package a0

import java.util.concurrent.Executor

/** An audio source: its sequential executor a; release() stops capture and frees the device. */
interface AudioSource {
    val a: Executor

    fun release()
}
