/*
 * Receives the result of a NetworkClient request for FireTvWifiRemoteFragment: it stores the
 * success flag in a shared BooleanRef, hides the keypad progress bar, and refreshes the UI from
 * the current TvConnection state.
 */
package app.cast.ui

import android.view.View
import app.binding.KeypadBinding
import kotlin.jvm.internal.Ref
import tvlink.TvConnection
import util.UiHelper
import app.cast.NetworkClient

class RecordingStateCallback(
    private val flag: Ref.BooleanRef,
    private val fragment: FireTvWifiRemoteFragment
) : NetworkClient.ResultListener {

    override fun onResult(success: Boolean) {
        // The Ref is shared with the code that created this callback, so that code can see the
        // result once this returns.
        flag.element = success
        val binding = fragment.binding
        // The fragment's binding must be a KeypadBinding here, or the cast throws.
        val keypadBinding = binding as KeypadBinding
        val progressBar = keypadBinding.progressBar
        progressBar.visibility = View.INVISIBLE

        val act = fragment.activity
        // A detached fragment skips the refresh, but the progress bar has already been hidden.
        if (act != null) {
            UiHelper.refresh(act, TvConnection.getInstance().state)
        }
    }
}
