package voice

import app.cast.NetworkClient
import java.io.IOException
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Answer of the voice request: releases [latch] (which ends the audio pump) and tells [listener],
 * on the main thread, whether the TV took the voice query.
 */
class VoiceResponseCallback(
    private val latch: CountDownLatch,
    private val listener: NetworkClient.ResultListener,
    private val client: NetworkClient
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        latch.countDown()
        client.post(Runnable { listener.onResult(false) })
    }

    override fun onResponse(call: Call, response: Response) {
        val success = response.isSuccessful
        response.close()
        latch.countDown()
        client.post(Runnable { listener.onResult(success) })
    }
}
