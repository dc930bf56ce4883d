/*
 * Sends method calls by building an hj.b_2 per call from taskClient, a resolved name and the
 * shared codec, then calling its a with a list of the method name and an optional argument. The
 * variants differ in whether and how the completion callback is wrapped and in which thread does
 * the send. runOnMainThread sends directly when it is already on the main looper and otherwise
 * posts a PostTask there. postEvent always goes through the main-thread handler and passes no
 * reply handler.
 */
package app.bridge

import android.os.Handler
import android.os.Looper
import strings.StringResolver

class EventDispatcher(messenger: wi.a_2) {

    val taskClient: hj.c_2 = messenger

    private val handler: Handler

    init {
        StringResolver.resolve("", "")
        handler = Handler(Looper.getMainLooper())
    }

    companion object {
        /**
         * Created on first use and shared by every dispatcher and by PostTask.
         */
        val codec: hj.f<Any?> by lazy { hj.k_2() }
    }

    fun sendWithFlag(method: String, p1: Boolean, callback: () -> Unit) {
        StringResolver.resolve("", "")
        hj.b_2<Any?>(taskClient, StringResolver.resolve("", ""), codec, null)
            .a(listOf(method, p1), hj.b_2.d_2<Any?> { callback() })
    }

    fun sendRequest(method: String, callback: () -> Unit) {
        hj.b_2<Any?>(taskClient, StringResolver.resolve("", ""), codec, null)
            .a(listOf(method), InvokeCallbackB(callback, 1))
    }

    fun runOnMainThread(method: String, p1: Boolean, callback: () -> Unit) {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        // If the looper check fails, the call counts as off the main thread, so the send is only
        // deferred through a posted task.
        val main = try {
            Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (main) {
            hj.b_2<Any?>(taskClient, StringResolver.resolve("", ""), codec, null)
                .a(listOf(method, p1), InvokeCallback(callback, 0))
        } else {
            Handler(Looper.getMainLooper()).post(PostTask(this, method, p1, callback))
        }
    }

    fun sendNoMain(method: String, p1: Boolean, callback: () -> Unit) {
        hj.b_2<Any?>(taskClient, StringResolver.resolve("", ""), codec, null)
            .a(listOf(method, p1), InvokeCallbackB(callback, 0))
    }

    fun sendCallback(method: String, callback: () -> Unit) {
        StringResolver.resolve("", "")
        hj.b_2<Any?>(taskClient, StringResolver.resolve("", ""), codec, null)
            .a(listOf(method), InvokeCallback(callback, 1))
    }

    fun postEvent(method: String, p1: String) {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        try {
            // Even when called on the main thread, posting defers the send until the current
            // message has finished.
            handler.post {
                hj.b_2<Any?>(taskClient, StringResolver.resolve("", ""), codec, null)
                    .a(listOf(method, p1), null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
