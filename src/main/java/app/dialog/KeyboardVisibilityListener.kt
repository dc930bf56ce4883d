/*
 * Watches layout passes of the PIN dialog's window and closes the dialog when the soft keyboard is
 * hidden after having been shown. A shortfall of the visible frame above a quarter of the screen
 * height counts as the keyboard being up and is recorded in the dialog's pending flag.
 */
package app.dialog

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

class KeyboardVisibilityListener(
    private val window: Window,
    private val dialog: PinInputDialog
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val windowVisibleDisplayFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)
        val screenHeight = androidx.activity.AppHelpers.screenHeight(dialog.context)
        // Example: a 2000 px screen with a 1200 px visible frame gives 800, which is above 500, so
        // pending is set.
        val heightDiff = screenHeight - windowVisibleDisplayFrame.height()
        // Dismiss once the keyboard that was shown gets hidden again
        if (heightDiff > screenHeight / 4) {
            dialog.pending = true
        } else if (dialog.pending) {
            dialog.dismiss()
            dialog.pending = false
        }
    }
}
