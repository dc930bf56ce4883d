/*
 * Builds a connection-error notice that cannot be cancelled and whose only action is an OK button
 * that closes it. Factory.create sets the layout, fills in the OK label using the default locale
 * and attaches a debounced listener. onStart then centers the transparent window at full width,
 * wrapping its content in height.
 */
package app.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import remote.control.tv.universal.forall.roku.R

class ConnectErrorDialog(activity: FragmentActivity) : Dialog(activity) {

    override fun onStart() {
        super.onStart()

        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val windowManagerParams = window.attributes
            windowManagerParams.gravity = Gravity.CENTER
            windowManagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowManagerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = windowManagerParams
        }
    }


    companion object Factory {
        const val NONE = 0
        /**
         * The content view and the OK handler are set only here, so callers get a ready dialog
         * from create.
         */
        fun create(activity: FragmentActivity): ConnectErrorDialog {
            val dialog = ConnectErrorDialog(activity)
            // With cancelable set to false, the back key and outside taps leave the dialog open;
            // only the OK button closes it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_connect_error_notice)

            val ok = dialog.findViewById<AppCompatTextView>(R.id.ok)!!
            val string = dialog.context.getString(R.string.action_ok)
            val locale = Locale.getDefault()
            ok.text = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", locale, string, locale)
            ok.setOnClickListener(ConnectErrorOkListener(dialog))
            return dialog
        }
    }

}
