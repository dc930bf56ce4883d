/*
 * Ignores successful responses; on error, writes the resolved prefix plus the error to the
 * activity log through CommonUtils.
 */
package app.cast.ui

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import app.util.CommonUtils
import strings.StringResolver

class ErrorLogListener : ResponseListener<Any?> {
    override fun onSuccess(newValue: Any?) {
    }

    override fun onError(e: ServiceCommandError?) {
        CommonUtils.logActivity(StringResolver.resolve("", "") + e)
        StringBuilder().append(StringResolver.resolve("", "")).append(e)
    }
}
