/*
 * Shows the cast-connected dialog when a cast session is active, and otherwise opens the Wi-Fi
 * search screen. The dialog layout holds two parallel rows, a default one and a _ko one. Both rows
 * get the same title and device name, so the language check only has to switch visibility. The
 * disconnect and cancel buttons get their click listeners, and the caller's DismissListener is
 * attached to the dialog's dismissal.
 */
package app.media

import strings.StringResolver
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.CastConnectedDialog
import app.dialog.CastDisconnectClickListener
import app.dialog.DismissClickListener
import app.language.MultiLanguageUtil
import pk.StringUtils
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import java.util.Locale

object CastDialogs {
    /**
     * Show the cast connected dialog or redirect to Wi-Fi search
     */
    /** The same, under the name the audio screen calls. */
    @JvmStatic
    fun show(activity: Activity, listener: DismissListener) = showConnectedDialog(activity, listener)

    @JvmStatic
    fun showConnectedDialog(activity: Activity, listener: DismissListener) {
        if (CastController.isConnected) {
            val dialog = CastConnectedDialog(activity)
            dialog.setContentView(R.layout.dialog_cast)
            val context = dialog.context
            // The language code is lowercased with the English locale, so the comparison below
            // does not depend on the device's default locale rules, such as the Turkish dotless i.
            val lang = MultiLanguageUtil.getCurValidLanguage(context).locale.language.lowercase(Locale.ENGLISH)

            val title = dialog.findViewById<TextView>(R.id.title_tv)!!
            val hostContext = dialog.hostContext
            // Removes the resolved token from the connected_to text, and the same result goes into
            // both the default and the _ko title.
            title.text =
                StringUtils.replace(hostContext.getString(R.string.connected_to), StringResolver.decode("", ""), "", false)
            val title2 = dialog.findViewById<TextView>(R.id.title_tv_ko)!!
            title2.text =
                StringUtils.replace(hostContext.getString(R.string.connected_to), StringResolver.decode("", ""), "", false)

            val device = CastController.connectedDevice
            // If the device is null or reports that it is not connected, both device name views
            // keep the text the layout gives them.
            val shown = device?.isConnected ?: false
            if (shown) {
                dialog.findViewById<TextView>(R.id.device_name)!!.text = device?.friendlyName
                dialog.findViewById<TextView>(R.id.device_name_ko)!!.text = device?.friendlyName
            }
            // For the three resolved language codes, the _ko row replaces the default row.
            // INVISIBLE keeps the default row's space in the layout. Every other language keeps
            // the layout's initial visibility.
            when (lang) {
                StringResolver.decode("", ""), StringResolver.decode("", ""), StringResolver.decode("", "") -> {
                    dialog.findViewById<LinearLayout>(R.id.ll_name)!!.visibility = View.INVISIBLE
                    dialog.findViewById<LinearLayout>(R.id.ll_name_ko)!!.visibility = View.VISIBLE
                }

                else -> {}
            }
            val disconnect = dialog.findViewById<TextView>(R.id.disconnect_tv)!!
            val cancel = dialog.findViewById<TextView>(R.id.cancel_tv)!!
            // Button labels are uppercased with the English locale, whatever the device default
            // is.
            disconnect.text = hostContext.getString(R.string.disconnect).uppercase(Locale.ENGLISH)
            cancel.text = hostContext.getString(R.string.cancel).uppercase(Locale.ENGLISH)
            disconnect.setOnClickListener(CastDisconnectClickListener(dialog))
            cancel.setOnClickListener(DismissClickListener(dialog))
            // The caller is notified whenever the dialog is dismissed, by whatever path.
            dialog.setOnDismissListener(DismissCallback(listener))
            dialog.show()
        } else {
            // No dialog is shown in this branch, so the DismissListener is never called here.
            WifiSearchActivity.WifiSearchLauncher.launch(activity, null, false, true)
        }
    }
}
