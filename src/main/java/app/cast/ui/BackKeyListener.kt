/*
 * Handles the back key on the Wi-Fi search screen. It reads and clears state on the fragment: its
 * progress dialog, its handler, its retry runnable and its skip flag. The activity it hands
 * control to depends on whether skipping is allowed.
 */
package app.cast.ui

import android.view.KeyEvent
import android.view.View
import device.state.DeviceConnector
import device.state.DeviceRegistry
import remote.control.tv.universal.forall.roku.activity.MainActivity
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity

// Back key: closes the connecting dialog if it is showing, otherwise leaves the search screen.
class BackKeyListener(val fragment: WifiSearchFragment) : View.OnKeyListener {
  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    val flag = WifiSearchFragment.NO_FLAG
    val action = event!!.action
    if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      val progressDialog = fragment.progressDialog
      if (progressDialog != null && progressDialog.isShowing()) {
        // The device is cleared before the dialog is dismissed, so the connection attempt is
        // dropped rather than left running behind a closed dialog.
        DeviceConnector.getInstance().clearDeviceOnUiThread(fragment.activity)
        val currentDialog = fragment.progressDialog
        currentDialog!!.dismiss()
      } else {
        // Leaving the screen: the fragment stops listening to the registry, then the search stops,
        // then any pending retry is removed so it cannot restart the search later.
        DeviceRegistry.INSTANCE.listeners.remove(fragment)
        fragment.stopSearch()
        val handler = fragment.uiHandler
        handler?.removeCallbacks(fragment.retryRunnable)
        if (fragment.isSkipAllowed) {
          val activity = fragment.activity
          if (activity != null) {
            MainActivity.launch(activity, 1, true)
          }
        } else if (fragment.activity is WifiSearchActivity) {
          val activity = fragment.activity
          (activity as WifiSearchActivity).setStep(0, true)
        }
      }
      // Only a back ACTION_DOWN is consumed; the back key's ACTION_UP and every other key fall
      // through to the default handling.
      return true
    }
    return false
  }
}
