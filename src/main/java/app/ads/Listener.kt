package app.ads

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** Full-screen events of [owner]'s app open ad: passed on to its callback; a new ad loads after one closes. */
class Listener(private val owner: AdBase, private val context: Context) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        owner.callback?.onAdShowing(true)
    }

    override fun onAdDismissedFullScreenContent() {
        owner.appOpenAd = null
        owner.isShowingAd = false
        owner.callback?.onAdClosed()
        owner.load(context)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        owner.appOpenAd = null
        owner.isShowingAd = false
        owner.callback?.onAdFailed(adError.message)
        owner.load(context)
    }
}
