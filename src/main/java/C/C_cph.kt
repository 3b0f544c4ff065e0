package C

import android.view.Display
import java.util.concurrent.Executor

/** Camera-system tasks: 14 camera released, 1 shutdown done, 18 fetch. */
class d_2(private val target: Any?, private val kind: Int, private val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            14 -> {
                val repository = target as G.l_2
                synchronized(repository.a) {
                    repository.c.remove(extra)
                    if (repository.c.isEmpty()) {
                        val completer = repository.e
                        repository.e = null
                        repository.d = null
                        completer?.b(null)
                    }
                }
            }
            1 -> (extra as j0.i).b(null)
            18 -> try {
                (target as A2.a_2).i(extra)
            } catch (t: Throwable) {
                (extra as j0.i).c(t)
            }
        }
    }
}

/** Metering-point factory for a width x height view on a display. */
class E(@JvmField val display: Display, @JvmField val cameraInfo: H.E, @JvmField val width: Float, @JvmField val height: Float)

object f_2 {
    @JvmStatic fun n(value: Any?): List<*> = listOf(value)
}

class i0_2(message: String, cause: Throwable?) : Exception(message, cause)

/** Takes the images a reader signals and hands them on; T counts the signals. */
class t0_2(private val next: (o0_2) -> Unit) {
    @JvmField val R = Any()
    @JvmField var T = 0

    fun e(imageReader: H.j0_2) {
        imageReader.acquireLatestImage()?.let(next)
    }
}

/** The camera system: its camera repository and executor. */
class z_2(@JvmField val d: Executor) {
    @JvmField val a = G.l_2()
}
