/*
 * One OnClickListener serves several screens: type picks a branch, and target is cast to the class
 * that branch expects. A type with no branch does nothing, and a target of the wrong class throws
 * ClassCastException on click.
 */
package feedback.reason

import android.app.Dialog
import android.view.View
import androidx.core.content.ContextCompat
import app.ads.AdDebugConfig
import strings.StringResolver
import ui.clicks.BottomDialog
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.DebugActivity
import remote.control.tv.universal.forall.roku.activity.DebugAdsActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.activity.PrivacyActivity

/**
 * Shared click listener; [type] selects what is done with [target].
 */
class ClickListener2(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Feedback photo menu: delete the chosen photo
            1 -> (target as BottomDialog).let {
                it.listener.onDecline()
                it.dismiss()
            }
            // Personalized ads sheet: start button closes it
            2 -> (target as Dialog).dismiss()
            // Types 10, 11 and 13 each only finish the activity they were built with.
            10 -> (target as DebugActivity).finish()
            11 -> (target as DebugAdsActivity).finish()
            13 -> (target as PayHotBrandActivity).finish()
            14 -> {
                val activity = target as PrivacyActivity
                // The title comes from the Connect SDK's string resources and the color from the
                // dark theme's primary dark color, both resolved against the activity.
                val title = activity.getString(com.connectsdk.R.string.ad_privacy_policy)
                val color = ContextCompat.getColor(activity, R.color.dark_theme_colorPrimaryDark)
                AdDebugConfig.showPolicy(activity, title, StringResolver.decode("", ""), color)
            }
        }
    }
}
