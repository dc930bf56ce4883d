/*
 * Opens the ads SDK's ad inspector over the held DebugActivity once ads SDK initialization reports
 * completion.
 */
package app.listeners

import app.callbacks.DispatchCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import remote.control.tv.universal.forall.roku.activity.DebugActivity

/**
 * Opens the ad inspector once the ads SDK has finished initializing.
 */
class AdInspectorListener(
    val activity: DebugActivity
) :
    OnInitializationCompleteListener {
    /**
     * The status argument is never read, so the inspector opens whatever the initialization
     * outcome was.
     */
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        MobileAds.openAdInspector(activity, DispatchCallback(24))
    }
}
