package app.cast.ui

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import ad.providers.SecondaryAdProvider
import ads.AdController
import app.binding.RecyclerPanelBinding

class BannerAdTask(
    val activity: FragmentActivity,
    val holder: ViewHolderHost
) : AdController.Callback() {
    override fun onLoaded() {
        if (SecondaryAdProvider.instance == null) {
            SecondaryAdProvider.instance = SecondaryAdProvider(0)
        }
        val container: LinearLayout = (holder.binding as RecyclerPanelBinding).linearLayout
        SecondaryAdProvider.instance!!.showIn(
            activity,
            container
        )
    }
}
