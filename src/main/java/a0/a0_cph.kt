package a0

import java.util.concurrent.Executor

/** An audio source: its sequential executor a; release() stops capture and frees the device. */
interface c_2 {
    val a: Executor

    fun release()
}
