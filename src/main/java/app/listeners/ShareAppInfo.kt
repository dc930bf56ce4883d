/*
 * Submits feedback through a FeedbackLauncher with the app name, device details from DeviceInfo,
 * and the email from the current AdConfig2, or an empty string when none is set.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import com.connectsdk.R
import logging.DebugLogger
import strings.StringResolver
import app.feedback.FeedbackLauncher
import app.rate.DeviceInfo
import ads.AdConfig2

class ShareAppInfo : DebugLogger() {

    fun shareInfo(context: Context, feedback: FeedbackLauncher) {
        val category = StringResolver.decode("", "")
        val methodName = StringResolver.decode("", "")
        val message = StringResolver.decode("", "")
        val constantName = context.getString(R.string.app_name)
        // The context must be an Activity; any other Context throws ClassCastException here.
        val deviceInfo = DeviceInfo.getDeviceInfo(context as Activity)
        val developerEmail = AdConfig2.current?.email ?: ""
        feedback.submitFeedback(message, constantName, deviceInfo, developerEmail)
    }
}
