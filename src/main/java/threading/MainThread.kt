package threading

import android.os.Handler
import android.os.Looper

/** Posts work to the main thread. */
object MainThread {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
