/*
 * When the ad controller reports a load, shows the lazy ad inside the notice fragment's info
 * layout, printing and swallowing any exception, such as a failed binding cast.
 */
package app.cast.ui

import androidx.fragment.app.FragmentActivity
import ads.AdController
import app.binding.ItemInfoBinding
import ad.providers.LazyAdProvider

class NoticeAdCallback(
    val myActivity: FragmentActivity,
    val myFragment: WifiNoticeFragment
) : AdController.Callback() {

    override fun onLoaded() {
        try {
            LazyAdProvider.getInstance().showIn(myActivity, (myFragment.binding as ItemInfoBinding).infoLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
