/*
 * Builds a centred, non-cancelable notice dialog with a single OK button. Factory.create inflates
 * the pairing notice layout and sets the OK label from the action_ok string passed through
 * TextPieces with the default locale. It then wires the button to OkClickListener, which runs the
 * caller's clickListener and then dismisses the dialog. onStart reapplies the transparent,
 * full-width window styling each time the dialog starts.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import strings.StringResolver
import android.support.v4.media.session.TextPieces
import remote.control.tv.universal.forall.roku.R
import java.util.Locale

class NoticeDialog(
    activity: Activity,
    val clickListener: View.OnClickListener
) : Dialog(activity) {

    companion object{
const val DEFAULT_FLAG = 0
const val MODE_DEFAULT = DEFAULT_FLAG
}


    object Factory {
        fun create(activity: Activity, include: Boolean, clickListener: View.OnClickListener): NoticeDialog{
            val tag = StringResolver.decode("", "")
            val methodTag = StringResolver.decode("", "")

            // Initialize dialog
            val dialog = NoticeDialog(activity, clickListener)
            // Back presses and outside taps do not close the dialog, so the user has to use the OK
            // button.
            dialog.setCancelable(false)

            // Set view
            dialog.setContentView(R.layout.dialog_pairing_notice_dialog)

            // Initialize button
            val ok = dialog.findViewById<AppCompatTextView>(R.id.ok)!!

            // Set button text
            val label = dialog.context.getString(R.string.action_ok)
            val locale = Locale.getDefault()
            // The same default locale is passed in both locale positions.
            val okLabel = TextPieces.upperCaseChecked("", "", locale, label, locale)
            ok.text = okLabel


            // Set ok button
            ok.setOnClickListener(OkClickListener(dialog))

            // Return dialog
            return dialog
        }
    }

    init {
        StringResolver.decode("", "")
        StringResolver.decode("", "")
    }

    override fun onStart() {
        super.onStart()
        val window = this@NoticeDialog.window
        if (window == null) return
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The modified attributes only take effect once they are assigned back to the window.
        window.attributes = params
    }
}
