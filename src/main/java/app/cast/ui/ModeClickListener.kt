package app.cast.ui

import analytics.EventLogger
import android.support.v4.media.session.c_2
import android.view.View
import billing2.BillingHelper
import strings.StringCodec

class ModeClickListener(
    private val fragment: WifiRemoteTouchpadFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = this.fragment
        when (mode) {
            0 -> {
                fragment.handleAction(StringCodec.decode("", ""))
                val act = fragment.activity
                if (act != null) {
                    val eventName = StringCodec.decode("", "")
                    val report = c_2.n(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        act,
                        eventName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringCodec.decode("", ""), report)
                    }
                }
            }
            1 -> {
                fragment.handleAction(StringCodec.decode("", ""))
                val c = fragment.activity
                if (c != null) {
                    val eventName = StringCodec.decode("", "")
                    val msg = c_2.n(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        c,
                        eventName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(c)) {
                        EventLogger.log(c, StringCodec.decode("", ""), msg)
                    }
                }
            }
            else -> {
                fragment.handleAction(StringCodec.decode("", ""))
                val t = fragment.activity
                if (t != null) {
                    val eventName = StringCodec.decode("", "")
                    val log = c_2.n(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        t,
                        eventName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(t)) {
                        EventLogger.log(t, StringCodec.decode("", ""), log)
                    }
                }
            }
        }
    }
}
