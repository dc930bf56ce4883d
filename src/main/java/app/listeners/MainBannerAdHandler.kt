/*
 * Once the ad controller reports a load, shows the main banner from the MainBannerProvider
 * singleton inside the main screen's content layout.
 */
package app.listeners

import ad.providers.MainBannerProvider
import ads.AdController
import androidx.appcompat.widget.TextHelpers
import app.binding.ListHeaderBinding
import remote.control.tv.universal.forall.roku.activity.MainActivity

class MainBannerAdHandler(private val activity: MainActivity) : AdController.Callback() {
    override fun onLoaded() {
        TextHelpers.resolveFour(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )

        if (MainBannerProvider.instance == null) {
            // The !! below relies on getInstance() having set instance.
            MainBannerProvider.getInstance()
        }
        val provider = MainBannerProvider.instance!!

        MainActivity.Companion

        // The cast needs the activity's binding to be a ListHeaderBinding; otherwise it throws.
        val binding = activity.binding as ListHeaderBinding
        val container = binding.contentLayout

        provider.showAd(activity, container)
    }
}
