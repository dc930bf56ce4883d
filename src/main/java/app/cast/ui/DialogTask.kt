/*
 * Runs one search-screen step on the UI, chosen by mode. Mode 1 shows the connecting progress
 * dialog, mode 0 the notice dialog and mode 2 the pairing-code dialog. Any other mode restarts
 * discovery. Each dialog is created lazily and stored on the fragment, so later runs reuse the
 * same instance.
 */
package app.cast.ui

import android.app.ProgressDialog
import an.StringResolver
import da.EventLogger
import fa.Analytics
import app.dialog.NoticeDialog
import app.dialog.PairingCodeDialog
import app.media.ClickAction
import app.rate.FilterUtils
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.R

// Shows one of the search screen's dialogs, or finishes the search, depending on mode.
class DialogTask(val fragment: WifiSearchFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            1 -> {
                val defaultVal = WifiSearchFragment.NO_FLAG

                // The dialog is created only once. Cancelling it is routed to DeviceCancelListener
                // for the same fragment.
                if (fragment.progressDialog == null) {
                    fragment.progressDialog = ProgressDialog(fragment.activity).apply {
                        setMessage(fragment.getString(R.string.connecting_please_wait))
                        setCanceledOnTouchOutside(false)
                        setOnCancelListener(DeviceCancelListener(fragment))
                    }
                }

                // The dialog is shown only if three things hold: the activity is still alive, the
                // dialog is not already showing and the fragment is attached. This keeps repeated
                // posts from stacking or crashing.
                if (FilterUtils.isActivityAlive(fragment.activity)) {
                    fragment.progressDialog?.takeIf { !it.isShowing && fragment.isAdded }?.show()
                }
            }

            0 -> {
                val defaultVal = WifiSearchFragment.NO_FLAG

                if (fragment.loadingDialog == null) {
                    // With no activity, the dialog stays null and nothing is shown on this run; a
                    // later run tries again.
                    fragment.activity?.let { activity ->
                        fragment.loadingDialog = NoticeDialog.Factory.create(
                            activity = activity,
                            include = fragment.isTvMode,
                            clickListener = ClickAction(1)
                        )
                    }
                }

                if (FilterUtils.isActivityAlive(fragment.activity)) {
                    fragment.loadingDialog?.takeIf { !it.isShowing && fragment.isAdded }?.let { dialog ->
                        val context = fragment.context
                        // The event label depends on whether the screen is in TV mode. The event
                        // is logged just before the dialog is shown, so it is skipped when the
                        // dialog is already visible.
                        val label = if (fragment.isTvMode) StringResolver.decode("", "") else StringResolver.decode("", "")
                        EventLogger.logEvent(
                            context = context,
                            label = label,
                            description = StringResolver.decode("", "")
                        )
                        dialog.show()
                    }
                }
            }

            2 -> {
                val defaultVal = WifiSearchFragment.NO_FLAG

                if (fragment.promptDialog == null) {
                    fragment.activity?.let { activity ->
                        fragment.promptDialog = PairingCodeDialog.PairingCodeDialogFactory.create(
                            activity = activity,
                            isShowTvFirst = fragment.isTvMode,
                            listener = DialogActionCallback(fragment)
                        )
                    }
                }

                // Unlike modes 0 and 1, there is no activity-alive check here. Only the showing
                // state and the fragment's attachment are tested.
                fragment.promptDialog?.takeIf { !it.isShowing && fragment.isAdded }?.let { dialog ->
                    val context = fragment.context
                    val label = if (fragment.isTvMode) StringResolver.decode("", "") else StringResolver.decode("", "")
                    EventLogger.logEvent(
                        context = context,
                        label = label,
                        description = StringResolver.decode("", "")
                    )
                    dialog.show()
                }
            }

            else -> {
                val defaultState = NetworkStateCallback.DEFAULT_STATE
                val analytics = Analytics.instance
                val message = StringResolver.decode("", "")
                val args = emptyArray<Any>()
                analytics.track(message, *args)

                // The isListEmpty flag gates a restart. When it is false, it is set to true and
                // the list is refreshed, then the search starts. When it is already true, a second
                // run skips both steps.
                if (!fragment.isListEmpty) {
                    fragment.isListEmpty = true
                    fragment.refreshDeviceList()
                    fragment.startSearch()
                }

                // This is set on every run of this branch, whether or not the search was
                // restarted.
                fragment.lastNetworkState = true

                CommonUtils.logActivity(StringResolver.decode("", ""))
            }
        }
    }
}
