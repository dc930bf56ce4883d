/*
 * Handles command results by ignoring every success and writing one activity log entry per error,
 * without passing the error object into that entry.
 */
package app.cast.ui

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import strings.StringResolver
import app.util.CommonUtils

class CommandResponseLogger : ResponseListener<Any?> {
    override fun onSuccess(response: Any?) {
    }

    override fun onError(error: ServiceCommandError?) {
        CommonUtils.logActivity(StringResolver.decode("", ""))
    }
}
