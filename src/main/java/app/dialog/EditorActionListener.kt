/*
 * Treats Done, Next or an Enter key event in the PIN input as the end of entry. It hides the soft
 * keyboard when the input method manager is active, then dismisses the dialog and returns true to
 * consume the action. Any other action returns false, so the default editor handling still runs.
 */
package app.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import strings.StringResolver

class EditorActionListener(private val dialog: PinInputDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_NEXT ||
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            val context = view?.context

            val inputMethodManager = context?.getSystemService(StringResolver.decode("", "")) as InputMethodManager
            if (inputMethodManager.isActive) {
                inputMethodManager.hideSoftInputFromWindow(view!!.applicationWindowToken, 0)
            }

            dialog.dismiss()
            return true
        }
        return false
    }
}
