/*
 * A round key click on the Fire TV Wi‑Fi remote screen follows the same shape as
 * RoundKeyActionListener: send a command through the shared network client, let the fragment offer
 * its rating prompt, then build and log event text. Type 0 sends a message, and any other type
 * sends a request that also carries a second decoded value and an AuthResultCallbackAlt.
 */
package app.cast.ui

import app.cast.NetworkClient
import app.tasks2.EventLogger
import strings.StringResolver
import billing2.BillingHelper
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class RoundKeyClickListener2(
    private val fragment: FireTvWifiRemoteFragment,
    private val type: Int
) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (type) {
            0 -> {
                val ctx = fragment.getActivity()
                // Without an attached activity, this branch sends nothing and logs nothing.
                ctx?.let {
                    NetworkClient.Singleton.getInstance()
                        .sendMessage(
                            StringResolver.decode("", "")
                        )
                    // The prompt comes after the command is sent and before the event text is
                    // built.
                    fragment.maybeShowRatingPrompt()
                    val tag = StringResolver.decode("", "")
                    val text = android.support.v4.media.session.TextPieces.eventText(
                        StringBuilder(),
                        fragment.sourceTag,
                        "",
                        "",
                        ctx,
                        tag,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    // Logging depends on BillingHelper reporting support for the activity.
                    if (BillingHelper.isSupported(ctx)) {
                        EventLogger.log(ctx, StringResolver.decode("", ""), text)
                    }
                }
            }
            else -> {
                val ctx = fragment.getActivity()
                ctx?.let {
                    // A new AuthResultCallbackAlt is created on every click, so no callback
                    // instance is shared between presses.
                    NetworkClient.Singleton.getInstance().sendRequest(
                        StringResolver.decode("", ""),
                        true,
                        StringResolver.decode("", ""),
                        FireTvWifiRemoteFragment.AuthResultCallbackAlt()
                    )
                    // Both branches end with the same prompt-and-log sequence as the type 0 path.
                    fragment.maybeShowRatingPrompt()
                    val tag = StringResolver.decode("", "")
                    val text = android.support.v4.media.session.TextPieces.eventText(
                        StringBuilder(),
                        fragment.sourceTag,
                        "",
                        "",
                        ctx,
                        tag,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(ctx)) {
                        EventLogger.log(ctx, StringResolver.decode("", ""), text)
                    }
                }
            }
        }
    }
}
