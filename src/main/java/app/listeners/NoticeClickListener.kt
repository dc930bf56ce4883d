package app.listeners

import android.view.View

/**
 * Handed to the "accept on the TV" notice of the Wi-Fi remote; the notice's OK button dismisses the
 * dialog itself (OkClickListener) and the TV's answer comes through the connection callback.
 */
class NoticeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
