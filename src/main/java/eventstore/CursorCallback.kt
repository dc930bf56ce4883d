/*
 * Passes each paid-impression value from the ad SDK on to an ad owner's reportPaidEvent, with kind
 * choosing how the three untyped constructor arguments are read. Kind 1 reads them as a native ad
 * manager, a Context and a NativeAd and reports under "NATIVE_CARD". Every other kind reads them
 * as a banner ad, a Context and an AdView. If the arguments do not match the kind, the casts throw
 * when the event fires.
 */
package eventstore

import app.ads.NativeAdManager
import android.content.Context
import ads.BaseBannerAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import text.StringResolver

class CursorCallback(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            1 -> {
                val manager = arg1 as NativeAdManager
                val context = arg2 as Context
                val ad = arg3 as NativeAd
                val adUnitId = manager.getAdUnitId(context)
                val responseInfo = ad.responseInfo
                // responseInfo may be null, in which case the adapter class name is passed as
                // null.
                manager.reportPaidEvent(
                    context,
                    value,
                    adUnitId,
                    responseInfo?.mediationAdapterClassName,
                    "NATIVE_CARD",
                )
            }

            else -> {
                val bannerAd = arg1 as BaseBannerAd
                val context = arg2 as Context
                // The AdView is held as a BaseAdView because only its responseInfo is read.
                val view: BaseAdView = arg3 as AdView
                val adUnitId = bannerAd.getAdUnitId(context)
                val responseInfo = view.responseInfo
                bannerAd.reportPaidEvent(
                    context,
                    value,
                    adUnitId,
                    responseInfo?.mediationAdapterClassName,
                    StringResolver.resolve("", ""),
                )
            }
        }
    }
}
