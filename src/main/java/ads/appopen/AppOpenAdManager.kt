/*
 * Decides whether an app open ad may be shown, and shows it. getInstance creates a shared instance
 * lazily. showAdIfAvailable runs a chain of guards: a missing activity, isLoading, no ready ad, or
 * another ad busy in AdRegistry. If any guard fails, it tells every listener
 * onShowingChanged(false). Otherwise it sets isShowRequested and takes one of three branches: it
 * reports that an ad is already showing, starts a load when no ad is ready, or attaches a Listener
 * and shows the ad. AppOpenAdAdapter shares listeners and isLoading with this class, and updates
 * them from show and close events.
 */
package ads.appopen

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.AppHelpers
import androidx.appcompat.widget.TextHelpers
import ad.providers.AdRegistry
import app.ads.AdBase
import app.ads.Listener
import app.ads.config.AdAvailability
import app.ads.config.AdCallbacksHolder
import app.debug.AdDebugConfig
import app.settings.AppSettings
import app.util.CommonUtils
import strings.StringResolver
import collections.CollectionUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loads and shows app open ads.
 */
class AppOpenAdManager : AdBase() {
    @JvmField
    var activity: Activity? = null

    /**
     * Becomes true only after showAdIfAvailable has passed all four of its early guards.
     */
    @JvmField
    var isShowRequested: Boolean = false

    /**
     * When true, showAdIfAvailable returns at once and reports onShowingChanged(false).
     * AppOpenAdAdapter sets it while an ad shows and clears it on close.
     */
    @JvmField
    var isLoading: Boolean = false

    /**
     * The try block wraps the whole loop. An exception from one listener is printed and ends the
     * loop, so any listeners after it in the list are skipped.
     */
    fun notifyAdUpdate() {
        try {
            for (listener in listeners) {
                listener.onAdUpdate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while the loops here iterate,
     * because each loop walks over a snapshot of the list.
     */
    @JvmField
    val listeners: CopyOnWriteArrayList<AdListener> =
        CopyOnWriteArrayList<AdListener>()

    interface AdListener {
        fun onShowingChanged(isShowing: Boolean)

        fun onAdClose()

        fun onAdLoaded()

        fun onAdUpdate()
    }

    /**
     * Shows the ad if one is ready; otherwise tells the listeners that nothing was shown.
     */
    fun showAdIfAvailable(activity: Activity?) {
        // Each early return tells listeners onShowingChanged(false), so they get an answer even
        // when nothing is shown.
        if (activity == null) {
            for (listener in listeners) {
                listener.onShowingChanged(false)
            }
            return
        }
        if (isLoading) {
            TextHelpers.resolveFour("", "", "", "", "", "", "", "")
            for (listener in listeners) {
                listener.onShowingChanged(false)
            }
            return
        }
        if (!isAdReady()) {
            for (listener in listeners) {
                listener.onShowingChanged(false)
            }
            return
        }
        if (AdRegistry.isAnyAdBusy()) {
            for (listener in listeners) {
                listener.onShowingChanged(false)
            }
            return
        }
        isShowRequested = true
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        val applicationContext = activity.applicationContext
        val showing = isShowingAd
        val callbacks = AdCallbacksHolder.callbacks
        // Each of the three branches logs its message under ad_log when AdDebugConfig.enabled is
        // set. It also passes the message to callbacks.onSuccess when an application context
        // exists.
        if (showing) {
            val message = getLogTag() + " The open ad is already showing."
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", message)
            }
            if (applicationContext != null) {
                callbacks.onSuccess?.invoke(applicationContext, message)
            }
            callback?.onAdShowing(false)
        } else if (!isAdReady()) {
            val message = getLogTag() + " The app open ad is not ready yet."
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", message)
            }
            if (applicationContext != null) {
                callbacks.onSuccess?.invoke(applicationContext, message)
            }
            load(applicationContext)
            callback?.onAdShowing(false)
        } else {
            val message = getLogTag() + " Will show ad."
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", message)
            }
            if (applicationContext != null) {
                callbacks.onSuccess?.invoke(applicationContext, message)
            }
            // The Listener is attached before show() so that it receives the full-screen events
            // from this display.
            appOpenAd?.setFullScreenContentCallback(Listener(this, applicationContext))
            try {
                val showMessage = getLogTag() + " :show"
                if (AdDebugConfig.enabled) {
                    Log.e("ad_log", showMessage)
                }
                if (applicationContext != null) {
                    callbacks.onSuccess?.invoke(applicationContext, showMessage)
                }
                // isShowingAd is set before show(), so a repeated call takes the already-showing
                // branch. If show() throws, the exception goes to callbacks.onError and a new load
                // begins.
                isShowingAd = true
                appOpenAd?.show(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                callbacks.onError?.invoke(applicationContext, e)
                load(applicationContext)
            }
        }
    }

    /** Whether a loaded ad is still fresh enough to show (see [isAdReady]). */
    fun hasValidAd(context: Context): Boolean = isAdReady()

    /** A fresh ad is already held: tells [callback] it is loaded, as a finished load would. */
    fun showCachedAd(context: Context) {
        adRequested = false
        callback?.onAdLoaded()
    }

    companion object {
        @JvmField
        var instance: AppOpenAdManager? = null

        init {
            StringResolver.resolve("", "")
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): AppOpenAdManager {
            // @Synchronized means concurrent first calls through getInstance build only one
            // manager. instance is also a public field, so code outside this class can replace it.
            if (instance == null) {
                instance = AppOpenAdManager()
            }
            return instance!!
        }
    }

    override fun getAdUnitId(context: Context): String {
        // The context argument is ignored; the application context comes from
        // AppHelpers.appContext instead.
        val appContext = AppHelpers.appContext
        // The result is an empty id when AdAvailability reports ads disabled or the loaded
        // settings map is empty. Otherwise CollectionUtils.pickValue chooses one value from the
        // map.
        val adUnitId: String = if (AdAvailability.isDisabled(appContext)) {
            ""
        } else {
            val map = AppSettings.loadEntries(appContext, "")
            if (!map.isEmpty()) {
                CollectionUtils.pickValue(map.values) as String
            } else {
                ""
            }
        }
        return adUnitId
    }

    override fun getLogTag(): String {
        return StringResolver.resolve("", "")
    }
}
