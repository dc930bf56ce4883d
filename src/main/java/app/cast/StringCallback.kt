/*
 * Hands one Fire TV request's body to an app.cast.ResultListener on the main thread, or a bare
 * failure for network errors and non-2xx answers.
 */
package app.cast

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Hands the Fire TV's answer (its body) to [listener] on the main thread. */
class StringCallback(
    private val listener: ResultListener?,
    private val client: NetworkClient
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        val listener = listener ?: return
        client.post { listener.onFailure() }
    }

    override fun onResponse(call: Call, response: Response) {
        val ok = response.isSuccessful
        if (response.code == 401 || response.code == 403) client.onTokenRefused()
        // The body is read and the response closed before the null-listener return; a missing body
        // becomes an empty string.
        val body = response.use { it.body?.string() ?: "" }
        val listener = listener ?: return
        client.post {
            if (ok) listener.onSuccess(body) else listener.onFailure()
        }
    }
}
