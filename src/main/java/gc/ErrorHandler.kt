package gc

import android.util.Log

/** Reports a failure of the module that owns it to logcat; kind tells the owners apart. */
class ErrorHandler(val kind: Int) {
    fun handle(error: Throwable) {
        Log.e("ErrorHandler", "error (kind $kind)", error)
    }
}
