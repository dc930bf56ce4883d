package app.rate

import android.app.Activity
import ads.AdEventListener
import ads.AdManager
import model.BrandInfo
import remote.control.tv.universal.forall.roku.activity.FBActivity

// Names the rate flow (RateManager, AdCloseListener) uses for members held under other names.

/** An ad's close callback: the listener that hears the ad shown, closed or gone. */
internal var AdManager.closeCallback: AdEventListener?
    get() = listener
    set(value) {
        listener = value
    }

/** The same listener, under the name AdCloseListener clears it by. */
internal var AdManager.adEventListener: AdEventListener?
    get() = listener
    set(value) {
        listener = value
    }

/** Opens the feedback screen from [context]; with no screen left to open it from, nothing opens. */
internal fun FBActivity.Launcher.start(context: Activity?, remoteType: Int, pageType: Int, brand: BrandInfo?) {
    start(context ?: return, remoteType, pageType, brand)
}

/** The same as [start], under the name RateManager uses. */
internal fun FBActivity.Launcher.launch(context: Activity?, remoteType: Int, pageType: Int, brand: BrandInfo?) {
    start(context ?: return, remoteType, pageType, brand)
}
