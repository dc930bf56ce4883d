/*
 * Two-button dialog that offers to open system settings. Factory.create inflates the vpn layout
 * and labels the check_now button from the set string and the ok button from the cancel string,
 * both passed through TextPieces. check_now gets SettingsClickListener, which starts a settings
 * screen if one resolves, calls listener.onSettingsOpened and then dismisses. The other button
 * gets ConfirmClickListener3. Unlike NoticeDialog, this dialog stays cancelable.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import strings.StringResolver
import android.support.v4.media.session.TextPieces
import remote.control.tv.universal.forall.roku.R
import java.util.Locale

class VpnDialog(activity: FragmentActivity, val listener: VpnDialogListener) : Dialog(activity) {

    @JvmField
    val context: Context = activity

    interface VpnDialogListener {
        /**
         * Called by SettingsClickListener after it tries to open settings, even when no settings
         * screen resolved.
         */
        fun onSettingsOpened()
        fun onCheckVpn(dialog: VpnDialog)
    }

    companion object{
const val DEFAULT_FLAG = 0
}



    // Factory pattern for object creation
    object Factory {
        fun create(
            activity: FragmentActivity,
            listener: VpnDialogListener
        ): VpnDialog {
            val tag = StringResolver.decode("", "")
            val methodTag = StringResolver.decode("", "")

            // Initialize dialog
            val dialog = VpnDialog(activity, listener)

            // Set view
            dialog.setContentView(R.layout.dialog_vpn)

            // Set buttons
            val ctx = dialog.context
            val settingsLabel = ctx.getString(R.string.set)
            val locale = Locale.getDefault()
            val settingsTitle = TextPieces.upperCaseChecked("", "", locale, settingsLabel, locale)
            val cancelLabel = ctx.getString(R.string.cancel)
            val cancelLocale = Locale.getDefault()
            val cancelTitle = TextPieces.upperCaseChecked("", "", cancelLocale, cancelLabel, cancelLocale)

            // Initialize buttons
            val checkNow = dialog.findViewById<AppCompatTextView>(R.id.check_now)!!
            // The button with id ok acts as the cancel button and shows the cancel label.
            val cancel = dialog.findViewById<AppCompatTextView>(R.id.ok)!!

            // Set button labels
            checkNow.text = settingsTitle
            cancel.text = cancelTitle

            checkNow.setOnClickListener(SettingsClickListener(dialog))
            cancel.setOnClickListener(ConfirmClickListener3(dialog))

            return dialog
        }
    }

    init {
        StringResolver.decode("", "")
        StringResolver.decode("", "")
    }

    override fun onStart() {
        super.onStart()
        val window = this@VpnDialog.window
        if (window == null) return
        // The window gets the same transparent, centred, full-width styling as NoticeDialog; the
        // attributes are assigned back so they apply.
        window.setBackgroundDrawableResource(R.color.transparent)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }
}
