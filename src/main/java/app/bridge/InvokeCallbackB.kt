/*
 * Works like InvokeCallback: e runs the callback and ignores both the result and type.
 */
package app.bridge

internal class InvokeCallbackB(private val callback: () -> Unit, private val type: Int) : hj.b_2.d_2<Any?> {
    override fun e(result: Any?) {
        when (this.type) {
            0 -> callback()
            else -> callback()
        }
    }
}
