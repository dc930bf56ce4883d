/*
 * Handles both answers of a confirm dialog. Confirming opens a bottom dialog with three tip lines
 * and close, OK and feedback buttons, then logs an event. Cancelling stops the current cast item
 * and marks the player finished. The nested callback opens the feedback screen when the bottom
 * dialog confirms, and the private extensions below give short names to the dialog context, to
 * stopping, and to the feedback source.
 */
package app.cast.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomDialog
import app.dialog.ConfirmDialog
import player.PlayerState
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastController
import strings.StringResolver
import app.util.CommonUtils

class NoResponseDialogListener(
    private val host: MediaCastFragment,
    private val activity: FragmentActivity,
) : ConfirmDialog.ConfirmListener {
    override fun onConfirm() {
        BottomDialog(activity).apply {
            setContentView(R.layout.dialog_cast_no_response)
            val context = dialogContext
            // Each tip line puts a decoded string before its string resource; each !! throws if
            // the inflated layout lacks that view.
            findViewById<TextView>(R.id.tv_tips_1)!!.text =
                StringResolver.decode("", "") + context.getString(R.string.format_not_support_tips_1)
            findViewById<TextView>(R.id.tv_tips_2)!!.text =
                StringResolver.decode("", "") + context.getString(R.string.format_not_support_tips_2)
            findViewById<TextView>(R.id.tv_tips_3)!!.text =
                StringResolver.decode("", "") + context.getString(R.string.format_not_support_tips_3)

            findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dismiss() }

            findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener { dismiss() }
            findViewById<TextView>(R.id.tv_feedback_btn)!!.setOnClickListener {
                dismiss()
            }

            // The listener is attached before show(), so the feedback callback is already in place
            // when the dialog appears.
            listener = NoResponseFeedbackCallback(host)
            show()
        }
        CommonUtils.logCommon(StringResolver.decode("", ""))
    }

    override fun onCancel() {
        // The item is stopped only when a current media item exists, but the player state is set
        // to FINISHED either way.
        val mediaItem = CastController.currentMedia
        mediaItem?.let {
            it.stop()
        }
        CastController.setPlayerState(PlayerState.FINISHED)
    }

    class NoResponseFeedbackCallback(private val host: MediaCastFragment) : BottomDialog.Listener {
        override fun onConfirm() {
            // Nothing opens if the host fragment is no longer attached to an activity.
            host.activity?.let { context ->
                FBActivity.Launcher.start(context, BaseApp.feedbackSource, 0, null)
            }
        }
    }
}

/** The dialog's context, as this listener names it. */
private val BottomDialog.dialogContext: android.content.Context
    get() = context

/** Stops casting the current item. */
private fun app.media.MediaItem.stop() = CastController.stop(null)

/** The source the feedback screen is opened with, as the main screen passes it. */
private val BaseApp.Companion.feedbackSource: Int
    get() = retryCount
