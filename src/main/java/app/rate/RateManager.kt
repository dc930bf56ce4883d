/*
 * Decides when to show an in-app star-rating prompt, builds it, and acts on the star count the
 * user picks. maybeShowRate and maybeShowFallback check a remote-config flag (cached in
 * storedCount), BaseRateDialog.shouldSkip and the rating JSON kept in PrefsCache. They then call
 * showRateDialog or showFallbackDialog, which wire a StarRateDialog's cancel, submit and dismiss
 * listeners to a RateCallback. The callback logs events, sends high ratings to the store, a rating
 * of 3 to the feedback screen and low ones through an interstitial, then writes the outcome back
 * to PrefsCache. The object's mutable fields are process-wide state shared by all these calls.
 */
package app.rate

import ad.callbacks.AdCallbackHolder
import ad.providers.FallbackFullScreenAd
import ad.providers.FullScreenAd
import da.EventLogger
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.prefs.PrefsCache
import app.util.ConfigReader
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import dev.drojian.rate.StarRatingListener
import helpers.IntentUtil
import org.json.JSONException
import org.json.JSONObject
import ratecallback.RateResultCallback
import rate.config.RateConfig
import rate.dialog.BaseRateDialog
import rate.dialog.DefaultRateHelper
import rate.dialog.FallbackCancelListener
import rate.dialog.FallbackClickListener
import rate.dialog.FallbackDismissListener
import rate.dialog.RateCancelListener
import rate.dialog.RateDismissListener
import rate.dialog.RateHelper
import rate.dialog.RateSubmitClickListener
import rate.dialog.StarRateDialog
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import review.InAppReviewManager
import review.RequestReviewFlowTask
import review.ReviewService
import review.ReviewUnavailableException
import review.connection.PendingSourceRemover
import review.connection.ReviewLogger
import review.connection.ServiceBindTask
import search.ActivitySearchProvider
import search.DefaultSearchProvider
import search.LocaleSearchProvider
import state.AppStateHolder
import state.AppStateKey
import state.AppStateValue
import strings.StringResolver
import text.StringBuilderFactory

object RateManager {

	// Remote config key of the rate flag read in getRateFlag()
	@JvmField
	val RATE_FLAG_KEY: String = StringResolver.decode("", "")

	/**
	 * -1 means the remote flag has not been parsed yet. getRateFlag caches the parsed value here
	 * and leaves it at -1 when the config value is empty or not all digits, so the read is retried
	 * on the next call.
	 */
	var storedCount = -1

	@JvmField
	var rateShown = false

	/**
	 * Set by showRateDialog from its shaking argument and kept until the next call changes it.
	 * getRateTypeCode, saveRateState and each RateCallback read it.
	 */
	var rateSource = ""

	/**
	 * Both show methods set this to true even when shouldSkip stopped the dialog from being built.
	 */
	var dialogShown = false

	var fallbackShown = false

	@JvmField
	var rateEnabled = false

	/**
	 * Set to true by showFallbackDialog. It is cleared when a clicked-mode RateCallback handles a
	 * click or a dismiss.
	 */
	@JvmField
	var fallbackPending = false

	// Set when the feedback screen should open once MainActivity resumes; MainActivity clears both
	var needFeedback = false

	var feedbackContent = ""

	/**
	 * Replaces the whole stored rating JSON with a boolean (count >= 4) and the count under two
	 * keys. For one particular rateSource it returns early unless the new count beats the stored
	 * one: with 3 stored, a count of 2 or 3 is skipped and a count of 5 is written.
	 */
	fun saveRateState(count: Int, activity: Activity) {
		if (rateSource == StringResolver.decode(
				"",
				""
			) && getStoredCount(activity) >= count
		) {
			return
		}
		try {
			val rate = JSONObject()
			rate.put(StringResolver.decode("", ""), count >= 4)
			rate.put(StringResolver.decode("", ""), count)
			rate.put(StringResolver.decode("", ""), count)
			PrefsCache.putString(activity, StringResolver.decode("", ""), rate.toString())
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Returns 0 both when no JSON is stored and when the key is absent, because optInt defaults to
	 * 0.
	 */
	fun getStoredCount(activity: Context): Int {
		val rate = loadRateJson(activity)
		if (rate != null) {
			return rate.optInt(StringResolver.decode("", ""))
		}
		return 0
	}

	/**
	 * Picks one of three event names from the RATE_GROUP app-state value: FOURTH, THIRD, or
	 * anything else. New installs log it as the event name.
	 */
	fun getStoreName(): String {
		val key = AppStateHolder.instance.get(AppStateKey.RATE_GROUP)
		return if (AppStateValue.FOURTH.value == key) {
			StringResolver.decode("", "")
		} else if (AppStateValue.THIRD.value == key) {
			StringResolver.decode("", "")
		} else {
			StringResolver.decode("", "")
		}
	}

	/**
	 * Returns null for an empty preference or for text that fails to parse as JSON. The parse
	 * error is printed, not thrown.
	 */
	fun loadRateJson(context: Context): JSONObject? {
		val rate = PrefsCache.getString(context, StringResolver.decode("", ""), "")
		if (!TextUtils.isEmpty(rate)) {
			try {
				return JSONObject(rate)
			} catch (e: JSONException) {
				e.printStackTrace()
			}

		}
		return null
	}

	/**
	 * Maps the current rateSource to 6, 7, 10 or 9, with 8 for any other source. The result goes
	 * to FBActivity.Launcher as the feedback type.
	 */
	@JvmStatic
	fun getRateTypeCode(): Int {
		return if (StringResolver.decode("", "") == rateSource) {
			6
		} else if (StringResolver.decode("", "") == rateSource) {
			7
		} else if (StringResolver.decode("", "") == rateSource) {
			10
		} else if (StringResolver.decode("", "") == rateSource) {
			9
		} else {
			8
		}
	}

	/**
	 * Reads the flag from ConfigReader only while storedCount is -1. A non-numeric or empty value
	 * yields 1 without caching. For example, a config value of "0" caches 0, and both maybe*
	 * methods then show nothing.
	 */
	fun getRateFlag(): Int {
		if (storedCount == -1) {
			val defaultStr: String =  StringResolver.decode("", "")


			val flagStr = ConfigReader.getString(RATE_FLAG_KEY, defaultStr)
			if (!TextUtils.isEmpty(flagStr) && TextUtils.isDigitsOnly(flagStr)) {
				storedCount = Integer.parseInt(flagStr)
			} else {
				return 1
			}
		}
		return storedCount
	}

	/**
	 * A shaking value from 1 to 6 picks the source and logs its event. Any other value leaves
	 * rateSource as the previous call set it.
	 */
	fun showRateDialog(resumed: Activity, shaking: Int) {

		val at = resumed
		val helper = RateHelper(at)
		// The !! throws if the helper has no config; the try block below does not catch that.
		val config: RateConfig = helper.config!!
		config.touchDismiss = false
		if (shaking == 1) {
			rateSource = StringResolver.decode("", "")
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
		} else if (shaking == 2) {
			rateSource =  StringResolver.decode("", "")
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
		} else if (shaking == 3) {
			rateSource = StringResolver.decode("", "")
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
		} else if (shaking == 4) {
			rateSource = StringResolver.decode("", "")
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
		} else if (shaking == 5) {
			rateSource = StringResolver.decode("", "")
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
		} else if (shaking == 6) {
			rateSource = StringResolver.decode("", "")
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
		}


		dialogShown = true

		// The two-argument constructor leaves clicked false, so results take the store, feedback
		// or interstitial path rather than saveRateResult.
		val callback = RateCallback(at, rateSource)
		val dialog = StarRateDialog()
		try {
			// When shouldSkip is true, nothing is built or wired, but dialogShown, showPending and
			// the new-install event are still updated below.
			if (!BaseRateDialog.shouldSkip(at)) {
				callback.requestInAppReview("Show", "")
				val stars = ArrayList<View>()
				// The listener receives the list while it is still empty. The star views are added
				// to the same list object afterwards, so the listener sees them.
				val listener = StarRatingListener(stars)
				dialog.rateListener = listener
				dialog.dialog = dialog.createDialog(at, config, dialog.rateListener, callback)
				dialog.dialog.setCanceledOnTouchOutside(config.touchDismiss)

				// In right-to-left config without an app RTL layout, star5 sits at index 0, so
				// list positions follow the on-screen order.
				if (config.rtl && !config.appRtl) {
					stars.add(dialog.star5)
					stars.add(dialog.star4)
					stars.add(dialog.star3)
					stars.add(dialog.star2)
					stars.add(dialog.star1)
				} else {
					stars.add(dialog.star1)
					stars.add(dialog.star2)
					stars.add(dialog.star3)
					stars.add(dialog.star4)
					stars.add(dialog.star5)
				}

				// Back and cancel, the submit button, and dismissal each route to the same
				// callback instance.
				val keyListener = RateCancelListener(callback)
				dialog.dialog.setOnCancelListener(keyListener)

				val clickListener = RateSubmitClickListener(dialog, config, at, callback)
				dialog.rateButton.setOnClickListener(clickListener)
				val cancelListener = RateDismissListener(callback)
				dialog.dialog.setOnDismissListener(cancelListener)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		// Cleared after the try, so an exception while building the dialog still resets it.
		config.showPending = false

		if (BaseApp.newInstallation) {
			EventLogger.log(at, getStoreName(), StringResolver.decode("", ""))
		}

	}

	/**
	 * Same construction as showRateDialog but with DefaultRateHelper and the three-argument
	 * RateCallback. That constructor sets clicked, so results are stored with saveRateResult and
	 * clear fallbackPending. The fallback listeners replace the rate ones, and
	 * FallbackClickListener gets only the dialog.
	 */
	fun showFallbackDialog(resumed: Activity) {
		val at = resumed
		val helper = DefaultRateHelper(at)
		val dialog = at

		val config = helper.config!!
		// The third argument only selects the secondary constructor. Its value is not read.
		val callback = RateCallback(at, rateSource, 0)
		val dialog2 = StarRateDialog()
		try {

			if (!BaseRateDialog.shouldSkip(dialog)) {
				callback.requestInAppReview("Show", "")
				val stars = ArrayList<View>()
				val listener = StarRatingListener(stars)
				dialog2.rateListener = listener
				dialog2.dialog = dialog2.createDialog(dialog, config, listener, callback)
				dialog2.dialog.setCanceledOnTouchOutside(config.touchDismiss)

				if (config.rtl && !config.appRtl) {
					stars.add(dialog2.star5)
					stars.add(dialog2.star4)
					stars.add(dialog2.star3)
					stars.add(dialog2.star2)
					stars.add(dialog2.star1)
				} else {
					stars.add(dialog2.star1)
					stars.add(dialog2.star2)
					stars.add(dialog2.star3)
					stars.add(dialog2.star4)
					stars.add(dialog2.star5)
				}

				val keyListener = FallbackCancelListener(callback)
				dialog2.dialog.setOnCancelListener(keyListener)

				val clickListener = FallbackClickListener(dialog2)
				dialog2.rateButton.setOnClickListener(clickListener)
				val cancelListener = FallbackDismissListener(callback)
				dialog2.dialog.setOnDismissListener(cancelListener)
			}

		} catch (e: Exception) {
			e.printStackTrace()
		}

		config.showPending = false
		dialogShown = true
		fallbackPending = true

		if (BaseApp.newInstallation) {
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
			EventLogger.log(at, StringResolver.decode("", ""), StringResolver.decode("", ""))
		}


		fallbackShown = true
	}

	/**
	 * Requires a flag of 1 and no skip. A stored count below 4 shows the dialog, and shaking 5
	 * shows it regardless. For example, with 4 stored, shaking 2 shows nothing while shaking 5
	 * shows the prompt.
	 */
	fun maybeShowRate(resumed: Activity, shaking: Int) {
		val at = resumed
		val strategy = getRateFlag()
		val rateFlag = strategy
		if (rateFlag == 1) {
			val activity = at
			if (!BaseRateDialog.shouldSkip(activity)) {
				if (getStoredCount(at) < 4 || 5 == shaking) {
					showRateDialog(resumed, shaking)
				}
			}
		}
	}

	/**
	 * Shows the fallback when no rating JSON is stored, or when the first key holds a value of 0
	 * or more, or the second holds a value above 0. Stored JSON lacking both keys reads -1 and -1,
	 * so nothing is shown.
	 */
	fun maybeShowFallback(resumed: Activity) {
		val at = resumed
		val expStrategy = getRateFlag()

		val rateFlag = expStrategy
		if (rateFlag == 1) {
			val activity = at
			if (!BaseRateDialog.shouldSkip(activity)) {
				var preFlag = true


				// Only shown when neither saved value exists
				val cache = loadRateJson(at)
				if (cache != null) {
					val defaultValue = -1
					val firstValue = cache.optInt(StringResolver.decode("", ""), defaultValue)
					val secondValue = cache.optInt(StringResolver.decode("", ""), defaultValue)
					if (firstValue > defaultValue || secondValue > 0) {
						preFlag = false
					} else {
						preFlag = true
					}

				} else {
					preFlag = false
				}

				if (!preFlag) {
					showFallbackDialog(resumed)
				}
			}
		}
	}

	/**
	 * Replaces the whole stored JSON. For example, a result of 3 stores false and 3 under two
	 * keys, and the third key is written only for 5. The third key is therefore absent afterwards,
	 * even if an earlier write set it.
	 */
	@JvmStatic
	fun saveRateResult(result: Int, activity: Context) {
		try {
			val rate = JSONObject()
			rate.put(StringResolver.decode("", ""), result == 5)
			rate.put(StringResolver.decode("", ""), result)
			// 五星完成评分才保存
			if (result == 5) {
				rate.put(StringResolver.decode("", ""), result)
			}
			PrefsCache.putString(activity, StringResolver.decode("", ""), rate.toString())
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * Handles results from one dialog. clicked selects fallback mode, where results are saved and
	 * logged as fallback outcomes, or normal mode, where they are routed by star count.
	 */
	class RateCallback(
		@JvmField val activity: Activity,
		val source: String
	) : RateResultCallback {

		@JvmField var clicked = false


		/**
		 * Each new callback resets the shared rateShown flag.
		 */
		init {
			rateShown = false
		}

		constructor(activity: Activity, source: String, lastEvent: Int) : this(activity, source) {
			clicked = true
		}

		/**
		 * In normal mode, 4 or more opens the store link. A code of exactly 3 (4 and up was caught
		 * first) opens the feedback screen with getRateTypeCode. Lower codes go through
		 * showInterstitial with openPolicy true. saveRateState runs after routing in every
		 * normal-mode case.
		 */
		override fun handleClick(code: Int) {
			val message = StringBuilderFactory.create("", "").append(StringResolver.decode("", "")).append(code)
				.toString()
			StringResolver.decode("", "")

			val at = activity ?: return
			if (clicked) {
				if (BaseApp.newInstallation) {
					EventLogger.log(
						at,
						StringResolver.decode("", ""),
						StringResolver.decode("", "") + code
					)
					EventLogger.log(
						at,
						StringResolver.decode("", ""),
						StringResolver.decode("", "") + code
					)
				}
				// In fallback mode the result is saved without routing, and the pending fallback
				// is marked done.
				saveRateResult(code, at)
				fallbackPending = false
			} else {
				val source = source
				if (code == 5) {
					EventLogger.log(
						at,
						StringResolver.decode("", ""),
						StringResolver.decode("", "") + source
					)
				} else if (code == 4) {
					EventLogger.log(
						at,
						StringResolver.decode("", ""),
						StringResolver.decode("", "") + source
					)
				} else {
					EventLogger.log(
						at,
						StringResolver.decode("", ""),
						StringResolver.decode("", "") + source
					)
				}

				if (BaseApp.newInstallation) {
					EventLogger.log(
						at,
						getStoreName(),
						StringResolver.decode("", "") + code
					)
				}

				if (code >= 4) {
					MarketOpener.getInstance()
					MarketOpener.openLink(at, StringResolver.decode("", ""))
				} else if (code >= 3) {
					val typeCode = getRateTypeCode()
					FBActivity.Launcher.launch(
						at,
						BaseApp.retryCount,
						typeCode, null
					)
				} else {
					// 弹出插屏后再联系我们
					showInterstitial(true, at)
				}
				saveRateState(code, at)
			}
		}

		/**
		 * In normal mode, events are logged and low ratings handled only when the store app is
		 * installed. Codes below 3 show an interstitial with openPolicy false, so no feedback
		 * screen follows if no ad is ready. A code of 3 is only logged. saveRateState runs whether
		 * or not the store is installed.
		 */
		override fun handleDismiss(code: Int) {
			val message = StringBuilderFactory.create("", "").append(StringResolver.decode("", "")).append(code)
				.toString()
			StringResolver.decode("", "")

			val at = activity ?: return
			if (clicked) {
				if (BaseApp.newInstallation) {
					EventLogger.log(
						at,
						StringResolver.decode("", ""),
						StringResolver.decode("", "") + code
					)
					EventLogger.log(
						at,
						StringResolver.decode("", ""),
						StringResolver.decode("", "") + code
					)
				}
				saveRateResult(code, at)
				fallbackPending = false
			} else {
				MarketOpener.getInstance()
				val storeInstalled = MarketOpener.isStoreInstalled(at)
				if (storeInstalled) {
					val source = source
					if (code == 5) {
						EventLogger.log(
							at,
							StringResolver.decode("", ""),
							StringResolver.decode("", "") + source
						)
					} else if (code == 4) {
						EventLogger.log(
							at,
							StringResolver.decode("", ""),
							StringResolver.decode("", "") + source
						)
					} else {
						EventLogger.log(
							at,
							StringResolver.decode("", ""),
							StringResolver.decode("", "") + source
						)
						if (code < 3) {
							showInterstitial(false, at)
						}
					}
				}
				if (BaseApp.newInstallation) {
					EventLogger.log(
						at,
						getStoreName(),
						StringResolver.decode("", "") + code
					)
				}
				saveRateState(code, at)
			}
		}

		/**
		 * Acts only when channel equals one decoded channel value. The remote mode then decides
		 * between the in-app review flow and opening the store listing.
		 */
		override fun requestInAppReview(action: String, channel: String) {
			val message = StringBuilderFactory.create("", "").append(StringResolver.decode("", "")).append("AppRate_new")
				.append(StringResolver.decode("", "")).append(action).append(StringResolver.decode("", ""))
				.append(channel).toString()
			StringResolver.decode("", "")

			if (StringResolver.decode("", "") == channel) {
				IntentUtil.logEvent(activity, StringResolver.decode("", ""))
				val appRateMode = ConfigReader.getString(StringResolver.decode("", ""), StringResolver.decode("", ""))
				if (StringResolver.decode("", "") != appRateMode) {

					// Falls back to the activity itself when it has no application context.
					var context: Context? = activity.applicationContext
					if (context == null) {
						context = activity
					}
					val reviewManager = InAppReviewManager(ReviewService(context))
					val service = reviewManager.service
					val logger = ReviewService.LOGGER
					logger.log("requestInAppReview (%s)", service.packageName)
					val task: Task<Any>
					// A null connection means the review service cannot be reached. The task fails
					// at once with ReviewUnavailableException, and the same completion listener
					// still runs.
					if (service.connection == null) {
						val args = arrayOfNulls<Any>(0)
						if (Log.isLoggable("PlayCore", 6)) {
							Log.e(
								"PlayCore",
								ReviewLogger.format(
									logger.tag,
									"Play Store app is either not installed or not the official version",
									args
								)
							)
						}
						task = Tasks.forException(ReviewUnavailableException())
					} else {
						val source = TaskCompletionSource<Any>()
						val connection = service.connection
						val flowTask = RequestReviewFlowTask(service, source, source)
						// The source is registered under the lock before the bind task is posted,
						// so it is already tracked when the task runs. PendingSourceRemover drops
						// it once its task completes.
						synchronized(connection.lock) {
							connection.pendingSources.add(source)
							source.task.addOnCompleteListener(PendingSourceRemover(connection, source))
						}
						synchronized(connection.lock) {
							// A previous count above zero means a request was already counted.
							// That case is only logged, and the bind task is posted either way.
							if (connection.connectionCount.getAndIncrement() > 0) {
								val connectionLogger = connection.logger
								val args = arrayOfNulls<Any>(0)
								if (Log.isLoggable("PlayCore", 3)) {
									Log.d(
										"PlayCore",
										ReviewLogger.format(connectionLogger.tag, "Already connected to the service.", args)
									)
								}
							}
						}
						val bindTask = ServiceBindTask(connection, source, flowTask)
						connection.getHandler().post(bindTask)
						task = source.task
					}
					// Success or failure of the flow is handled by ReviewFlowCompleteListener with
					// this manager and activity.
					task.addOnCompleteListener(ReviewFlowCompleteListener(reviewManager, activity))
				} else {

					// 使用商店评论
					MarketOpener.getInstance()
					MarketOpener.openLink(activity, StringResolver.decode("", ""))
				}

			}

		}


		companion object {

			/**
			 * Tries ad providers in a fixed order: LocaleSearchProvider, DefaultSearchProvider,
			 * FullScreenAd, then FallbackFullScreenAd, which is created if absent. The first ready
			 * provider gets a close callback carrying openPolicy, is shown, and the method
			 * returns. If none is ready, ActivitySearchProvider is tried. If that is not ready
			 * either, the feedback screen opens directly, but only when openPolicy is true.
			 */
			@JvmStatic
			fun showInterstitial(openPolicy: Boolean, activity: Activity?) {
				val localeAdProvider = LocaleSearchProvider.getInstance()
				if (localeAdProvider.isReady()) {
					localeAdProvider.closeCallback = AdCloseReviewCallback(openPolicy, activity)
					localeAdProvider.show(activity)
					return
				} else {
					val defaultAdProvider = DefaultSearchProvider.getInstance()

					if (defaultAdProvider.isReady()) {
						AdCallbackHolder.closeCallback = AdCloseCallback(openPolicy, activity)
						// The close callback is set and the method returns even for a null
						// activity, in which case nothing is shown.
						if (activity != null) {

							defaultAdProvider.show(activity)
						}
						return
					} else {
						val fullScreenAd = FullScreenAd.getInstance()
						if (fullScreenAd.isReady()) {
							fullScreenAd.closeCallback = AdCloseRateCallback(openPolicy, activity)
							fullScreenAd.show(activity)
							return
						} else {
							if (FallbackFullScreenAd.instance == null) {
								FallbackFullScreenAd.instance = FallbackFullScreenAd()
							}
							val fallbackAd = FallbackFullScreenAd.instance!!
							if (fallbackAd.isReady()) {
								if (FallbackFullScreenAd.instance == null) {
									FallbackFullScreenAd.instance = FallbackFullScreenAd()
								}
								FallbackFullScreenAd.instance!!.closeCallback = AdCloseListener(openPolicy, activity)
								if (FallbackFullScreenAd.instance == null) {
									FallbackFullScreenAd.instance = FallbackFullScreenAd()
								}
								FallbackFullScreenAd.instance!!.show(activity)
								return
							}
						}
					}
				}

				val admobRewardedProvider = ActivitySearchProvider.getInstance()

				if (admobRewardedProvider.isReady()) {
					admobRewardedProvider.closeCallback =
						AdCloseFeedbackCallback(openPolicy, activity)
					admobRewardedProvider.show(activity)
				} else {
					// With openPolicy false and no ready ad, the method does nothing.
					if (openPolicy) {
						val typeCode = getRateTypeCode()
						FBActivity.Launcher.launch(
							activity,
							BaseApp.retryCount,
							typeCode, null
						)
					}
				}
			}
		}
	}

}
