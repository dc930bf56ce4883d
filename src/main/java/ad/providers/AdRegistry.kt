/*
 * Gathers the app's ad and search providers into one list and answers app-wide questions about
 * them: whether any has an ad ready or loading, whether any is showing or requesting, and whether
 * an activity belongs to an ad SDK. Each query rebuilds the list through getAdProviders, so every
 * answer reflects the providers' current singleton state.
 */
package ad.providers

import adcore.AdProvider
import android.app.Activity
import com.bytedance.sdk.openadsdk.activity.TTBaseActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.inmobi.ads.rendering.InMobiAdActivity
import com.mbridge.msdk.activity.MBCommonActivity
import com.my.target.common.MyTargetActivity
import com.vungle.ads.internal.ui.VungleActivity
import remote.control.tv.universal.forall.roku.activity.OpenAdLoadingActivity
import search.ActivitySearchProvider
import search.DefaultSearchProvider
import search.LocaleSearchProvider

internal object AdRegistry {

    /**
     * Builds a new list of six providers in a fixed order on each call; the two fallback
     * singletons are created here if their instance fields are still null.
     */
    fun getAdProviders(): ArrayList<AdProvider> {
        val providers = ArrayList<AdProvider>()
        providers.add(LocaleSearchProvider.getInstance())
        providers.add(FullScreenAd.getInstance())
        if (FallbackFullScreenAd.instance == null) {
            FallbackFullScreenAd.instance = FallbackFullScreenAd()
        }
        providers.add(FallbackFullScreenAd.instance!!)
        if (CastBannerAd.instance == null) {
            CastBannerAd.instance = CastBannerAd()
        }
        providers.add(CastBannerAd.instance!!)
        providers.add(DefaultSearchProvider.getInstance())
        providers.add(ActivitySearchProvider.getInstance())
        return providers
    }

    fun isAnyAdReady(): Boolean {
        return getAdProviders().any { it.isReady || it.isLoading }
    }

    fun isAnyAdBusy(): Boolean {
        return getAdProviders().any { it.isShowing || it.isRequesting }
    }

    fun isAdActivity(activity: Activity?): Boolean {
        activity ?: return false
        if (activity is AdActivity || activity is TTBaseActivity) return true
        val name = activity.javaClass.simpleName
        // Matches by simple class name, so TT-prefixed activities outside the TTBaseActivity
        // hierarchy still count as ad activities.
        if (name.startsWith("TT") && name.endsWith("Activity")) return true
        return activity is AudienceNetworkActivity ||
            activity is MyTargetActivity ||
            activity is VungleActivity ||
            activity is InMobiAdActivity ||
            activity is MBCommonActivity ||
            activity is OpenAdLoadingActivity
    }
}
