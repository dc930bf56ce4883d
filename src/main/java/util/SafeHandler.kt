package util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/** A main-thread Handler that passes its messages to [target] while it is still around (held weakly). */
class SafeHandler<T : SafeHandler.MessageCallback>(target: T) : Handler(Looper.getMainLooper()) {

    interface MessageCallback {
        fun handleMessage2(msg: Message?)
    }

    private val ref = WeakReference(target)

    override fun handleMessage(msg: Message) {
        ref.get()?.handleMessage2(msg)
    }
}
