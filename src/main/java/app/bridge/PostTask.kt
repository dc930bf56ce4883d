/*
 * A Runnable that runOnMainThread posts to the main looper; when run, it makes the same send that
 * runOnMainThread makes directly, using the dispatcher's taskClient and the shared codec.
 */
package app.bridge

import strings.StringResolver

internal class PostTask(private val dispatcher: EventDispatcher, private val method: String, private val value: Boolean, private val callback: () -> Unit) : Runnable {
    override fun run() {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")

        hj.b_2<Any?>(dispatcher.taskClient, StringResolver.resolve("", ""), EventDispatcher.codec, null)
            .a(listOf(method, value), InvokeCallback(callback, 2))
    }
}
