/*
 * Turns one Fire TV request's outcome into true or false for a NetworkClient.ResultListener,
 * posted to the main thread. With no listener, the answer is only closed.
 */
package app.cast

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Tells [listener], on the main thread, whether the Fire TV took a request. */
open class ResponseNotifier(
    private val listener: NetworkClient.ResultListener?,
    private val client: NetworkClient
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        val listener = listener ?: return
        client.post { listener.onResult(false) }
    }

    override fun onResponse(call: Call, response: Response) {
        val ok = response.isSuccessful
        // A 401 or 403 answer means the TV refused the token, which is forgotten even when no
        // listener waits.
        if (response.code == 401 || response.code == 403) client.onTokenRefused()
        response.close()
        val listener = listener ?: return
        client.post { listener.onResult(ok) }
    }
}
