/*
 * Logs the outcome of a service command: a decoded message on success, and a decoded prefix
 * followed by the error's text on failure.
 */
package app.cast.ui

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import strings.StringResolver
import app.util.CommonUtils

class ResponseLogger : ResponseListener<Any> {

    override fun onSuccess(response: Any?) {
        CommonUtils.logActivity(StringResolver.decode("", ""))
    }

    override fun onError(error: ServiceCommandError) {
        CommonUtils.logActivity(StringResolver.decode("", "") + error)
        StringBuilder().append(StringResolver.decode("", "")).append(error)
    }
}
