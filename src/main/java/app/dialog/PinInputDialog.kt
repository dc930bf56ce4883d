/*
 * Bottom-anchored input dialog that holds the input bar binding, the callback that receives typed
 * text and a count of characters already forwarded. TextChangeWatcher, CursorEndOnShowListener and
 * EditorActionListener all read its binding, and the watcher reads and updates textLength.
 */
package app.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import app.binding.InputBarBinding
import app.listeners.WifiRemoteCallbacks
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class PinInputDialog(
    activity: WifiRemoteActivity,
    callbacks: WifiRemoteCallbacks
) : Dialog(activity) {

    interface Callback {
        /**
         * Receives only the characters appended since the last forwarded length, not the whole
         * text.
         */
        fun onTextAdded(addedText: String)
        /**
         * Called whenever the text did not grow, including single-character deletions.
         */
        fun onCleared()
    }

    /**
     * Must be assigned before any listener reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: InputBarBinding
    val listener: Callback
    /**
     * Compared with the current text length to find what is new; TextChangeWatcher keeps it in
     * step.
     */
    var textLength = 0
    var pending = false


    init {
        StringResolver.decode("", "")
        // The WifiRemoteCallbacks argument is stored as Callback, so it must implement that
        // interface.
        listener = callbacks
        StringResolver.decode("", "")
    }

    override fun onStart() {
        super.onStart()
        val window = this@PinInputDialog.window
        if (window != null) {
            // Keeps the keyboard open while the dialog shows, and resizes the window so the bar
            // stays above the keyboard.
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
            window.setBackgroundDrawableResource(R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params


            window.decorView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(window, this@PinInputDialog))
        }
    }

    override fun show() {
        super.show()
    }

    companion object{
const val DEFAULT_FLAG = 0
}


}
