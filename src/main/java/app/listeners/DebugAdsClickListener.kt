/*
 * Debug-menu choice whose click starts the Mobile Ads SDK for the debug activity.
 */
package app.listeners

import android.view.View
import strings.StringResolver
import app.ui2.DebugAdapter
import com.google.android.gms.ads.MobileAds
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugAdsClickListener(val activity: DebugActivity) : DebugAdapter.DefaultChoiceListener() {

    override fun onClick(v: View) {
        StringResolver.decode("", "")

        // AdInspectorListener gets the activity and is told when initialization completes.
        MobileAds.initialize(activity, AdInspectorListener(activity))
    }
}
