/*
 * When the ad controller reports a load, shows the shared native ad inside the audio fragment's
 * content layout.
 */
package app.cast.ui

import androidx.fragment.app.FragmentActivity
import app.binding.ListBinding
import ad.providers.InstanceAdProvider
import ads.AdController
import remote.control.tv.universal.forall.roku.fragment.AudioFragment

class AudioSessionTask(
    val activity: FragmentActivity,
    val fragment: AudioFragment
) : AdController.Callback() {

    override fun onLoaded() {
        // Creates the shared instance on the first load and reuses it afterwards, which is what
        // the !! below relies on.
        if (InstanceAdProvider.instance == null) {
            InstanceAdProvider.instance = InstanceAdProvider.getInstance()
        }
        val native = InstanceAdProvider.instance!!
        native.showIn(activity, (fragment.binding as ListBinding).contentLayout)
    }
}
