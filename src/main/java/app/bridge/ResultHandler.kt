/*
 * Decodes incoming messages into calls on AnalyticsBridge.BridgeHandler. Type 0 reads a method
 * name from the first list item and passes a one-item list with isReady's result to response.e.
 * Any other type reads two strings, calls notifyListener and passes a list holding null. When the
 * bridge call throws, MessageErrors.wrapError's result is passed instead.
 */
package app.bridge

import messages.MessageErrors
import strings.StringResolver

internal class ResultHandler(private val type: Int) : hj.b_2.c_2<Any?> {
    private val bridge: MethodBridge = AnalyticsBridge.BridgeHandler

    @Suppress("UNCHECKED_CAST")
    override fun c(data: Any?, response: hj.a_2<Any?>) {
        when (this.type) {
            0 -> {
                StringResolver.resolve("", "")
                // The casts happen outside the try, so a message of the wrong shape throws here
                // instead of being wrapped as an error.
                val method = (data as List<Any?>)[0] as String
                val response2 = try {
                    listOf(bridge.isReady(method))
                } catch (e: Throwable) {
                    MessageErrors.wrapError(e)
                }
                response.e(response2)
            }

            else -> {
                StringResolver.resolve("", "")
                val data = data as List<Any?>
                val data2 = data[0] as String
                val data3 = data[1] as String
                val response2 = try {
                    bridge.notifyListener(data2, data3)
                    listOf(null)
                } catch (e: Throwable) {
                    MessageErrors.wrapError(e)
                }
                response.e(response2)
            }
        }
    }
}
