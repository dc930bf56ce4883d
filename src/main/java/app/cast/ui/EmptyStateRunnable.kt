/*
 * Runs one of two UI steps for an AppInfoFragment, chosen by mode. Mode 0 clears pendingRefresh
 * and posts a BackgroundTask with the same type and code 2 to the UI thread. Any other mode shows
 * the header in its empty state with a no-channel or no-app message.
 */
package app.cast.ui

import android.view.View
import remote.control.tv.universal.forall.roku.R
import app.task.BackgroundTask

class EmptyStateRunnable(
    private val fragment: AppInfoFragment,
    private val type: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.pendingRefresh = false
                // Without an activity nothing is posted, but pendingRefresh is still cleared.
                fragment.activity?.runOnUiThread(BackgroundTask(fragment, type, 2))
            }
            else -> {
                // Skipped when the fragment is not added, since getString needs attached
                // resources.
                if (fragment.isAdded) {
                    fragment.binding?.header?.rootView?.visibility = View.VISIBLE
                    fragment.binding?.header?.loading?.visibility = View.GONE
                    // Type 3 lists channels, every other type lists apps
                    if (type == 3) {
                        fragment.binding?.header?.loadingTx?.setText(fragment.getString(R.string.no_channel))
                    } else {
                        fragment.binding?.header?.loadingTx?.setText(fragment.getString(R.string.no_app))
                    }
                }
            }
        }
    }
}
