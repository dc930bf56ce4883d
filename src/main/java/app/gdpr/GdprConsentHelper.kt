package app.gdpr

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import billing2.BillingHelper
import callbacks.GdprDialogState
import callbacks.GdprProgressCallback
import com.google.android.ump.UserMessagingPlatform
import app.consent.ConsentManager
import app.consent.GdprPrefs
import core.AppInstance
import app.lifecycle.ActivityRecreateTask
import strings.StringResolver

/**
 * GDPR-related utilities for the settings screen.
 *
 *  - [shouldShowSettings]: whether the Settings screen should show the GDPR entry.
 *  - [clearAndShowSettings]: backs up and clears the default preferences, then reloads consent.
 */
object GdprConsentHelper {

	/** Handler on the looper of the thread that first uses this object. */
	val mainHandler = Handler(Looper.myLooper()!!)

	/** Callback of the GDPR dialog, if one is attached. */
	var callback: GdprDialogState? = null

	val backupName = "gdpr_backup"

	// --- State queries --------------------------------------------------------------------------

	/**
	 * Decide whether to show the GDPR settings entry.
	 * - If a GDPR dialog callback is set and [BillingHelper.isSupported]: don't show.
	 * - Otherwise: read the cached [ConsentManager.consentStatus]; if it is unset (-1000), read the stored
	 *   value, and if that is unset too, fall back to the live consent-SDK status.
	 *   Show when the status is 3 or 2.
	 */
	@Suppress("SameParameterValue")
	fun shouldShowSettings(activity: FragmentActivity): Boolean {
		val gdpr = callback != null
		if (gdpr && BillingHelper.isSupported(activity)) {
			return false
		}
		var status = ConsentManager.consentStatus
		if (status == -1000) {
			status = GdprPrefs.getInstance(activity).prefs.getInt("", -1000)
			ConsentManager.consentStatus = status
			if (status == -1000) {
				AppInstance.getInstance()
				status = try {
					val consentInfo = UserMessagingPlatform.getConsentInformation(activity)
					consentInfo?.consentStatus ?: 0
				} catch (e: Throwable) {
					e.printStackTrace()
					0
				}
				ConsentManager.consentStatus = status
			}
		}
		val msg = "gdpr checkShowSettingGDPR consentStatus:$status"
		if (callback != null) {
			// Builds the debug line only while a GDPR dialog callback is set
			StringResolver.resolve("", "")
			val logLine = StringResolver.resolve("", "") + msg
			StringResolver.resolve("", "")
		}
		return status == 3 || status == 2
	}

	// --- Reset + reopen -------------------------------------------------------------------------

	/**
	 * Back up and clear the default preferences, then show the consent again.
	 *  - If consent is already loaded: hide the progress and run [ActivityRecreateTask] after a delay.
	 *  - If not yet loaded: show the progress after a delay, request consent, and on the result
	 *    hide the progress and, on success, run [ActivityRecreateTask]. The listener clears itself.
	 */
	fun clearAndShowSettings(activity: Activity, cb: GdprProgressCallback) {
		// Back up the default preferences under a second name
		val sp = activity.getSharedPreferences(
			"" + activity.packageName + "_preferences", Context.MODE_PRIVATE
		)
		ConsentManager.copySharedPreferences(
			activity,
			"" + activity.packageName + "_preferences",
			"" + activity.packageName + "_preferences_${backupName}"
		)

		// Clear the default preferences
		sp.edit().clear().apply()
		ConsentManager.logGdpr(activity, "gdpr backup setting")
		if (ConsentManager.isLoaded) {
			cb.hideProgress(true)
			mainHandler.postDelayed(ActivityRecreateTask(activity, 1), 400)
		} else {
			mainHandler.postDelayed({ cb.showProgress() }, 400)
			ConsentManager.requestConsent(activity)
			ConsentManager.listener = object : ConsentManager.ConsentListener {
				override fun onResult(success: Boolean) {
					try {
						mainHandler.removeCallbacksAndMessages(null)
						cb.hideProgress(success)
						if (success) {
							mainHandler.postDelayed(ActivityRecreateTask(activity, 1), 400)
						}
					} catch (e: Exception) {
						e.printStackTrace()
					}
					ConsentManager.listener = null
				}
			}
		}
	}
}
