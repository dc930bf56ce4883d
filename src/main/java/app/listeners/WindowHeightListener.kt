/*
 * On each global layout pass, measures the visible part of the activity's window and stores its
 * height in the activity's windowHeight field.
 */
package app.listeners

import android.graphics.Rect
import android.view.ViewTreeObserver
import remote.control.tv.universal.forall.roku.activity.FBActivity

class WindowHeightListener(private val activity: FBActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        val rect = Rect()
        val window = activity.getWindow()
        val decorView = window.getDecorView()
        // The visible frame leaves out areas covered by system bars or the soft keyboard, so its
        // height shrinks when the keyboard opens.
        decorView.getWindowVisibleDisplayFrame(rect)

        // Check if visible height has changed
        if (activity.windowHeight > rect.height()) {
            rect.height()
        }

        // Update the activity's window height
        activity.windowHeight = rect.height()
    }
}
