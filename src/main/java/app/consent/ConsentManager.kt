/*
 * Runs one consent-form request through the User Messaging Platform and tracks its progress in
 * shared flags. requestConsent marks the request as loading, stores the consent information on
 * AppInstance and passes a single ConsentFormCallback to the info and error listeners. That
 * callback updates the flags, refreshes the stored consent status and tells the optional listener
 * the outcome. Failure or dismissal clears the AppInstance form objects and isLoaded, so a later
 * call can start over.
 */
package app.consent

import android.app.Activity
import android.content.Context
import app.gdpr.GdprConsentHelper
import consentform.AppInstance
import consentform.ConsentErrorListener
import consentform.ConsentFormCallback
import consentform.ConsentInfoListener
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import strings.StringResolver
import util.DeviceTypes

object ConsentManager {

    /**
     * Set when a form loads and reset at the start of each request; on failure it decides whether
     * the listener still needs a false result.
     */
    @JvmField
    var isReady: Boolean = false
    @JvmField
    var isLoading = false
    @JvmField
    var isLoaded = false

    interface ConsentListener {
        fun onResult(success: Boolean)
    }

    /**
     * Stays at -1000 until updateCurrentConsentStatus first runs; after that it holds the platform
     * status, or 0 when none could be read.
     */
    @JvmField
    var consentStatus = -1000

    @JvmField
    var listener: ConsentListener? = null

    @JvmStatic
    fun updateCurrentConsentStatus(context: Context) {
        AppInstance.getInstance()
        val status = try {
            // A missing consent information object or any thrown error is recorded as 0 rather
            // than propagated.
            UserMessagingPlatform.getConsentInformation(context)?.consentStatus ?: 0
        } catch (e: Throwable) {
            e.printStackTrace()
            0
        }

        logGdpr(context, "gdpr updateCurrentConsentStatus:$status")
        consentStatus = status
        // Persisted to the GdprPrefs file with apply, so the write finishes asynchronously.
        GdprPrefs.getInstance(context).prefs.edit().putInt("", consentStatus).apply()
    }

    @JvmStatic
    fun requestConsent(activity: Activity) {
        // Ignores repeat calls while a request is pending or after a form has loaded;
        // onFormLoadFailed and onFormDismissed clear isLoaded so a new request can go through.
        if (isLoading || isLoaded) {
            return
        }

        isReady = false
        isLoading = true

        val appContext = activity.applicationContext
        val formCallback = object : ConsentFormCallback {
            override fun onFormLoaded() {
                updateCurrentConsentStatus(appContext)

                isReady = true
                logGdpr(appContext, "gdpr onFormLoaded")

                isLoaded = true
                isLoading = false

                listener?.onResult(true)
            }

            // Clears both flags and the AppInstance form objects so the next requestConsent starts
            // from scratch.
            override fun onFormLoadFailed(errMsg: String) {
                updateCurrentConsentStatus(appContext)
                logGdpr(appContext, "gdpr onFormLoadFailed? $errMsg")

                isLoaded = false
                isLoading = false

                val appInstance = AppInstance.getInstance()
                appInstance.consentInformation = null
                appInstance.consentForm = null
                appInstance.formCallback = null

                AppInstance.consentDialog = null

                if (!isReady) {
                    listener?.onResult(false)
                }
            }

            // Clears the backup preferences file named from the package name and
            // GdprConsentHelper.backupName, then drops the form objects; isLoading is already
            // false after onFormLoaded, so only isLoaded is reset.
            override fun onFormDismissed(opType: Int) {
                val prefs = appContext.getSharedPreferences(appContext.packageName + "_preferences_" + GdprConsentHelper.backupName, Context.MODE_PRIVATE)
                prefs.edit().clear().apply()

                logGdpr(appContext, "gdpr onFormDismissed:$opType}")

                isLoaded = false

                val appInstance = AppInstance.getInstance()
                appInstance.consentInformation = null
                appInstance.consentForm = null
                appInstance.formCallback = null

                AppInstance.consentDialog = null
            }

            override fun onFormOpened() {
                logGdpr(appContext, "gdpr onFormOpened")
            }
        }

        logGdpr(activity, "")

        val appInstance = AppInstance.getInstance()
        val initContext = activity.applicationContext
        appInstance.formCallback = formCallback
        try {
            DeviceTypes.getInstance()
            DeviceTypes.log("ConsentManager init...")
            val builder = ConsentRequestParameters.Builder()
            builder.setTagForUnderAgeOfConsent(false)
            val consentInformation = UserMessagingPlatform.getConsentInformation(initContext)
            appInstance.consentInformation = consentInformation
            consentInformation.requestConsentInfoUpdate(
                activity,
                builder.build(),
                ConsentInfoListener(appInstance, initContext, formCallback),
                ConsentErrorListener(initContext, formCallback)
            )
        } catch (e: Throwable) {
            DeviceTypes.getInstance()
            DeviceTypes.logError(e)
            // Any error while building or sending the request takes the normal failure path, so
            // the flags reset and the AppInstance form objects are cleared.
            formCallback.onFormLoadFailed("init exception " + e.message)
        }
    }

    @JvmStatic
    fun logGdpr(context: Context, msg: String) {
        // Does nothing unless GdprConsentHelper.callback is set.
        if (GdprConsentHelper.callback != null) {
            // builds the log line; nothing is written out
            StringResolver.decode("", "")
            val line = StringResolver.decode("", "") + msg
            StringResolver.decode("", "")
            StringResolver.decode("", "")
        }
    }

    @JvmStatic
    fun copySharedPreferences(context: Context, spFrom: String, spTo: String) {

        // 获取fromPreferences中的所有键值对
        val fromPreferences = context.getSharedPreferences(spFrom, Context.MODE_PRIVATE)
        val fromAll = fromPreferences.all

        // 将fromPreferences中的键值对复制到toPreferences中
        val toPreferences = context.getSharedPreferences(spTo, Context.MODE_PRIVATE)
        val editor = toPreferences.edit()

        // Only String, Int, Boolean, Float and Long values are copied; other value types such as
        // string sets are skipped, and keys already in spTo that spFrom lacks are kept.
        for ((key, value) in fromAll) {
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
            }
        }
        editor.apply()
    }
}
