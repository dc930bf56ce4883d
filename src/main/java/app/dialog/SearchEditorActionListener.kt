/*
 * Hides the soft keyboard when the editor reports Done or Next, or a key event carries Enter, and
 * returns true to consume that action. Any other action returns false so default handling
 * continues.
 */
package app.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import strings.StringResolver

class SearchEditorActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(searchView: TextView?, keyPressed: Int, e: KeyEvent?): Boolean {
        if (keyPressed == EditorInfo.IME_ACTION_DONE
            || keyPressed == EditorInfo.IME_ACTION_NEXT
            || e != null && e.keyCode == KeyEvent.KEYCODE_ENTER) {
            val ctx = searchView?.context
            // A system service is looked up only when both the view and its context exist.
            val service = if (searchView != null && ctx != null) {
                ctx.getSystemService(StringResolver.o("", ""))
            } else {
                null
            }
            val manager = service as InputMethodManager
            // The keyboard is hidden only while the input method manager is active.
            if (manager.isActive) {
                val windowToken = searchView?.applicationWindowToken
                manager.hideSoftInputFromWindow(windowToken, 0)
            }
            return true
        } else {
            return false
        }
    }
}
