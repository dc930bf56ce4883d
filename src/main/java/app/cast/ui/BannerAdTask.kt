/*
 * Once an ad load completes, this shows the secondary provider's ad inside the holder fragment's
 * linear layout.
 */
package app.cast.ui

import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import ad.providers.SecondaryAdProvider
import ads.AdController
import app.binding.RecyclerPanelBinding

class BannerAdTask(
    val activity: FragmentActivity,
    val holder: CastMediaFragment
) : AdController.Callback() {
    override fun onLoaded() {
        // getInstance is called first while the field is still null, because the showIn call below
        // asserts the field non-null and would throw if it stayed null.
        if (SecondaryAdProvider.instance == null) {
            SecondaryAdProvider.getInstance()
        }
        // The holder's binding must be a RecyclerPanelBinding, or this cast throws.
        val container: LinearLayout = (holder.binding as RecyclerPanelBinding).linearLayout
        SecondaryAdProvider.instance!!.showIn(
            activity,
            container
        )
    }
}
