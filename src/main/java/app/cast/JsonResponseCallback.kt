package app.cast

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * The Fire TV's answer to the PIN: a JSON object whose `description` is the client token. The
 * token is kept and the client's listeners hear success; a refused PIN is
 * [NetworkClient.CANNOT_RETRY_REQUEST], so the PIN may be typed again.
 */
class JsonResponseCallback(private val client: NetworkClient) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        client.notifyFailure(e.message ?: e.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        val ok = response.isSuccessful
        val text = response.use { it.body?.string() ?: "" }
        val token = if (ok) {
            try {
                JSONObject(text).optString("description")
            } catch (e: Exception) {
                ""
            }
        } else ""
        if (token.isEmpty()) {
            client.notifyFailure(NetworkClient.CANNOT_RETRY_REQUEST)
        } else {
            NetworkClient.saveToken(token)
            client.notifySuccess(token)
        }
    }
}
