/*
 * Gives activities a shared ad step on top of BaseActivity: on start it tries a chain of
 * full-screen providers in a fixed order and shows the first one that reports ready. It also
 * forwards AppOpenAdManager events to overridable hooks. onCreate registers one listener with the
 * manager's shared listener list, and finish and onDestroy remove it again. initListeners runs the
 * chain only when the activity was not restored, then applies immersive mode to the window.
 * Subclasses turn ads off through isAdAllowed, and ControlActivity is excluded by default.
 */
package app.base

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import ad.providers.CastBannerAd
import ad.providers.FallbackFullScreenAd
import ad.providers.FullScreenAd
import ads.appopen.AppOpenAdManager
import app.rate.ImmersiveMode
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import search.ActivitySearchProvider
import search.DefaultSearchProvider
import search.LocaleSearchProvider
import strings.StringResolver
import util.ErrorFactory

@Suppress("UNUSED")
abstract class AdActivity2<B : androidx.viewbinding.ViewBinding> : BaseActivity<B>() {
    /**
     * Null until setupAdListener runs in onCreate; the same object is later removed from the
     * manager, so it must not be replaced while registered.
     */
    var adListener: AppOpenAdManager.AdListener? = null

    // ====================================================================================
    // AD CONTROL HOOKS
    // ====================================================================================

    open fun isAdAllowed(): Boolean = this !is ControlActivity
    /**
     * Passed to showAdIfNeeded by initListeners; subclasses override it to name their own
     * placement.
     */
    open fun getAdPlacement(): String = ""
    open fun onAdCompleted() {}
    open fun onAdReady() {}
    open fun onAdVisible() {}
    open fun onAdHidden() {}
    open fun onAdClosedHook() {}

    // ====================================================================================
    // LIFECYCLE
    // ====================================================================================

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration follows super.onCreate, so the listener exists before any later lifecycle
        // callback can run.
        setupAdListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the singleton manager so it stops calling hooks on this destroyed
        // activity.
        adListener?.let {
            AppOpenAdManager.getInstance().listeners.remove(it)
        }
    }

    // ====================================================================================
    // VISIBILITY HELPERS
    // ====================================================================================

    open fun showAdView(view: View?) {
        // Only INVISIBLE becomes VISIBLE; a GONE or null view is left as it is, so this never
        // brings back a view that was removed from layout.
        if (view?.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    open fun hideAdView(view: View?) {
        if (view?.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    // ====================================================================================
    // MAIN CONTROL LOGIC – WATERFALL
    // ====================================================================================

    open fun showAdIfNeeded(activity: Activity, placement: String): Boolean {
        // A waterfall: providers are checked in a fixed order and the first ready one is shown, so
        // at most one ad appears per call; true means an ad was shown.
        if (!isAdAllowed()) return false

        if (LocaleSearchProvider.Companion.getInstance().isReady) {
            Log.e(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            LocaleSearchProvider.Companion.getInstance().listener = HostToggleCallback(this)
            LocaleSearchProvider.Companion.getInstance().show(this)
            return true
        }

        // Reached only when LocaleSearchProvider is not ready; this one gets a listener that
        // reacts to nothing.
        if (DefaultSearchProvider.Companion.getInstance().isReady) {
            Log.e(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            DefaultSearchProvider.Companion.getInstance().listener = NoOpToggleCallback()
            DefaultSearchProvider.Companion.getInstance().show(this)
            return true
        }

        if (FullScreenAd.getInstance().isReady) {
            Log.e(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            FullScreenAd.getInstance().listener = PrivacyToggleCallback(this)
            FullScreenAd.getInstance().show(this)
            return true
        }

        // FallbackFullScreenAd is created on first use, so the `!!` below cannot fail.
        if (FallbackFullScreenAd.instance == null) {
            FallbackFullScreenAd.instance = FallbackFullScreenAd()
        }
        val fallbackAd = FallbackFullScreenAd.instance
        if (fallbackAd!!.isReady) {
            Log.e(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            if (FallbackFullScreenAd.instance == null) {
                FallbackFullScreenAd.instance = FallbackFullScreenAd()
            }
            // AdDismissListener reloads this same fallback ad once it is hidden, so it is ready
            // for the next call.
            FallbackFullScreenAd.instance!!.listener = AdDismissListener(this)
            if (FallbackFullScreenAd.instance == null) {
                FallbackFullScreenAd.instance = FallbackFullScreenAd()
            }
            FallbackFullScreenAd.instance!!.show(this)
            return true
        }

        // The banner instance is created on first use the same way as the fallback ad.
        if (CastBannerAd.instance == null) {
            CastBannerAd.instance = CastBannerAd()
        }
        val bannerAd = CastBannerAd.instance
        if (bannerAd!!.isReady) {
            Log.e(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            if (CastBannerAd.instance == null) {
                CastBannerAd.instance = CastBannerAd()
            }
            // BannerDismissListener reloads the fallback ad, not the banner, once the banner is
            // hidden.
            CastBannerAd.instance!!.listener = BannerDismissListener(this)
            CastBannerAd.instance!!.show(this)
            return true
        }


        // Last step of the chain, tried only when every earlier provider is not ready.
        if (ActivitySearchProvider.Companion.getInstance().isReady) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")

            ActivitySearchProvider.getInstance().listener = ServiceToggleCallback()
            ActivitySearchProvider.getInstance().show(this)
            return true
        }

        // No provider was ready, so nothing is shown and the caller gets false.
        return false
    }

    // ====================================================================================
    // AD LISTENER SETUP
    // ====================================================================================

    fun setupAdListener() {
        // Maps manager events to hooks: loaded goes to onAdReady, showing true or false goes to
        // onAdVisible or onAdHidden, close goes to onAdClosedHook, update goes to onAdCompleted.
        adListener = object : AppOpenAdManager.AdListener {
            override fun onAdLoaded() = onAdReady()
            override fun onShowingChanged(isShowing: Boolean) =
                if (isShowing) onAdVisible() else onAdHidden()
            override fun onAdClose() = onAdClosedHook()
            override fun onAdUpdate() = onAdCompleted()
        }

        val className = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", ""))
            .append(localClassName).toString()
        StringResolver.resolve("", "")

        // Adds this activity's listener to the manager's shared list; it stays there until finish
        // or onDestroy removes it.
        AppOpenAdManager.getInstance().listeners.add(adListener!!)
    }

    // ====================================================================================
    // ENTRY POINTS
    // ====================================================================================

    override fun initViews() {}

    override fun initListeners() {
        val className = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", ""))
            .append(localClassName).toString()
        StringResolver.resolve("", "")

        // A restored activity skips the waterfall, so an ad is only tried on a fresh start.
        if (!restored) {
            showAdIfNeeded(this, getAdPlacement())
        }
        // Immersive mode is applied after the ad attempt, whether or not an ad was shown.
        ImmersiveMode.applyImmersive(window)
    }

    override fun finish() {
        super.finish()
        val className = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", ""))
            .append(localClassName).toString()
        StringResolver.resolve("", "")

        // Removes the listener as soon as finish is called instead of waiting for onDestroy, so no
        // hooks run while the activity closes.
        adListener?.let {
            AppOpenAdManager.getInstance().listeners.remove(it)
        }
    }

}
