package K

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object ExecutorProvider {
    @JvmStatic fun i(): Executor = Executor { it.run() }

    @JvmStatic fun m(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
