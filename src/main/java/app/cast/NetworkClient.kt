package app.cast

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.device.PinnedTrustManager
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import vo.Callback

/**
 * The Fire TV's remote API: HTTPS on port 8080 of the TV (its own certificate, the first one seen
 * at the address). The app sets the TV's address ([Singleton.setBaseUrl]); [ping] asks the TV for
 * its PIN when no client token is known, the PIN answer (see [JsonResponseCallback]) hands out the
 * client token, and key actions are then sent with it. Pairing answers reach the [listeners] on
 * the main thread.
 */
class NetworkClient {

    /** Whether one request went through. */
    interface ResultListener {
        fun onResult(success: Boolean)
    }

    @JvmField
    var client: OkHttpClient? = null

    var httpClient: OkHttpClient?
        get() = client
        set(value) {
            client = value
        }

    /** Told of the pairing outcome: success with the client token, failure with the reason. */
    @JvmField
    var listeners: MutableList<Callback>? = CopyOnWriteArrayList()

    val baseUrl: String?
        get() = Companion.baseUrl

    private val mainHandler = Handler(Looper.getMainLooper())

    fun initClient() {
        val ssl = SSLContext.getInstance("TLS")
        val trustManager = PinnedTrustManager({ baseUrl?.let { certs[it] } }) { seen -> baseUrl?.let { certs[it] = seen } }
        ssl.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        client = OkHttpClient.Builder()
            .sslSocketFactory(ssl.socketFactory, trustManager)
            .hostnameVerifier { hostname, _ -> hostname == Companion.baseUrl }
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    fun addListener(listener: Callback?) {
        if (listener == null) return
        val list = listeners ?: CopyOnWriteArrayList<Callback>().also { listeners = it }
        if (!list.contains(listener)) list.add(listener)
    }

    fun notifySuccess(result: String) {
        mainHandler.post { listeners?.toList()?.forEach { it.onSuccess(result) } }
    }

    fun notifyFailure(error: String) {
        mainHandler.post { listeners?.toList()?.forEach { it.onFailure(error) } }
    }

    /** Runs [block] on the main thread. */
    fun post(block: Runnable) {
        mainHandler.post(block)
    }

    /** The TV refused the client token: forget it, so the next [ping] pairs again. */
    fun onTokenRefused() {
        synchronized(NetworkClient.Companion) {
            val host = Companion.baseUrl ?: return
            tokens.remove(host)
            userAgent = null
        }
    }

    /**
     * Checks the connection to the TV: with a client token, one request that needs it (success
     * unless the TV refuses the token); without one, the TV is asked to show its PIN and the
     * listeners are told that pairing is needed ([PIN_REQUIRED]).
     */
    fun ping() {
        val host = Companion.baseUrl
        if (TextUtils.isEmpty(host)) {
            notifyFailure(NO_DEVICE)
            return
        }
        if (client == null) initClient()
        val http = client ?: return
        if (!TextUtils.isEmpty(userAgent)) {
            val request = requestBuilder(API_PATH).get().build()
            http.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: java.io.IOException) {
                    notifyFailure(e.message ?: e.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        if (it.code == 401 || it.code == 403) {
                            onTokenRefused()
                            showPin()
                        } else {
                            notifySuccess(userAgent ?: "")
                        }
                    }
                }
            })
        } else {
            showPin()
        }
    }

    /** Asks the TV to show the PIN the user then types into the PIN dialog. */
    private fun showPin() {
        val http = client ?: return
        val body = JSONObject().put("friendlyName", Build.MODEL).toString().toRequestBody(JSON)
        val request = requestBuilder("$API_PATH/pin/display").post(body).build()
        http.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: java.io.IOException) {
                notifyFailure(e.message ?: e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
                notifyFailure(PIN_REQUIRED)
            }
        })
    }

    /** Sends one remote action (a key of the remote) to the TV. */
    fun sendMessage(action: String) {
        send("$API_PATH?action=$action", null, ResponseNotifier(null, this))
    }

    /** Sends one keyboard key action to the TV. */
    fun sendKey(action: String) {
        sendMessage(action)
    }

    /**
     * Sends [action] to the TV's media API ([media]) or its remote API, with [body] as the
     * request's JSON body; [listener] hears the answer.
     */
    fun sendRequest(action: String, media: Boolean, body: String?, listener: app.cast.ResultListener?) {
        val path = (if (media) MEDIA_PATH else API_PATH) + "?action=" + action
        if (TextUtils.isEmpty(Companion.baseUrl)) {
            if (listener != null) mainHandler.post { listener.onFailure() }
        }
        send(path, body, StringCallback(listener, this))
    }

    private fun send(path: String, body: String?, callback: okhttp3.Callback) {
        if (TextUtils.isEmpty(Companion.baseUrl)) {
            Log.d(logTag, "no Fire TV set: $path")
            return
        }
        if (client == null) initClient()
        val http = client ?: return
        val request = requestBuilder(path).post((body ?: "{}").toRequestBody(JSON)).build()
        http.newCall(request).enqueue(callback)
    }

    private fun requestBuilder(path: String): Request.Builder {
        val builder = Request.Builder()
            .url("https://" + Companion.baseUrl + ":" + PORT + path)
            .header(API_KEY_HEADER, API_KEY)
        val token = userAgent
        if (!TextUtils.isEmpty(token)) builder.header(TOKEN_HEADER, token!!)
        return builder
    }

    /** Ends the running requests (the voice stream among them). */
    fun resetConnection() {
        client?.dispatcher?.cancelAll()
    }

    object Singleton {
        @JvmStatic
        fun getInstance(): NetworkClient = NetworkClient.getInstance()

        /** Points the client at the TV at [ip], with the client token that TV gave before. */
        @JvmStatic
        fun setBaseUrl(ip: String?) {
            synchronized(NetworkClient.Companion) {
                if (ip != baseUrl) {
                    baseUrl = ip
                    userAgent = if (ip == null) null else tokens[ip]
                }
            }
        }
    }

    companion object {
        @JvmField
        val logTag = "NetworkClient"

        /** The failure the listeners hear when the TV refuses the PIN: the user may type it again. */
        const val CANNOT_RETRY_REQUEST = "pin refused"

        /** The failure the listeners hear when the TV shows its PIN and waits for it. */
        const val PIN_REQUIRED = "pin required"

        const val NO_DEVICE = "no device"

        const val PORT = 8080
        const val API_PATH = "/v1/FireTV"
        const val MEDIA_PATH = "/v1/media"
        const val API_KEY_HEADER = "x-api-key"
        const val API_KEY = "0987654321"
        const val TOKEN_HEADER = "x-client-token"

        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** The address (IP) of the Fire TV in use. */
        var baseUrl: String? = null

        /** The client token the Fire TV handed out at pairing. */
        var userAgent: String? = null

        val host: String?
            get() = baseUrl

        var clientToken: String?
            get() = userAgent
            set(value) {
                userAgent = value
            }

        /** Client tokens by TV address. */
        @JvmField
        val tokens = HashMap<String, String>()

        /** The certificate (SHA-256) each TV address answered with first: only it is trusted there. */
        @JvmField
        val certs = HashMap<String, String>()

        private var instance: NetworkClient? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): NetworkClient {
            return instance ?: NetworkClient().also { instance = it }
        }

        /** Keeps the token the TV at the current address handed out. */
        @JvmStatic
        @Synchronized
        fun saveToken(token: String) {
            userAgent = token
            baseUrl?.let { tokens[it] = token }
        }
    }
}
