/*
 * One Runnable with two behaviours, chosen by the constructor that built it and recorded in mode.
 * The fields are typed Any and cast back in run. Mode 0 resets a WebCastLoader and passes it the
 * result's status and payload with the int callback. Mode 1 dismisses the activity's loading
 * dialog, shows an error toast and logs an error event with the response code and the connection's
 * response message.
 */
package app.webcast

import android.widget.Toast
import analytics.EventLogger
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import strings.StringResolver

class WebCastImageRunnable : Runnable {

    /**
     * 0 for the loader constructor, 1 for the activity one; run treats any value other than 0 as
     * the activity case.
     */
    val mode: Int
    val target: Any
    val value: Int
    val extra: Any

    constructor(result: WebCastLoader.Result, loader: WebCastLoader, callback: Int) {
        mode = 0
        target = result
        extra = loader
        value = callback
    }

    constructor(activity: WebCastImageActivity, resCode: Int, mResponse: Ref.ObjectRef<HttpURLConnection>) {
        mode = 1
        target = activity
        value = resCode
        extra = mResponse
    }



    override fun run() {
        when (mode) {
            0 -> {
                val result = target as WebCastLoader.Result
                val loader = extra as WebCastLoader
                val callback = value
                val state = result.status
                // Loader state is reset before handleResult, so the handler starts from a cleared
                // loader.
                loader.resetState()
                loader.handleResult(state, result.payload, callback)
            }
            else -> {
                val activity = target as WebCastImageActivity
                val resCode = value
                val mResponse = extra as Ref.ObjectRef<HttpURLConnection>
                // With no loading dialog, the safe call skips dismiss and the toast still shows.
                activity.loadingDialog?.dismiss()
                Toast.makeText(activity, R.string.all_reader2_unknow_error, Toast.LENGTH_SHORT).show()
                EventLogger.logError(
                    activity, StringResolver.resolve("", ""),
                    StringResolver.resolve("", "") + resCode + StringResolver.resolve("", "")
                            + mResponse.element.responseMessage
                )
            }
        }
    }
}
