/*
 * Text watcher that ignores the before-change and during-change callbacks and, after each edit,
 * asks the feedback activity to refresh its submit state.
 */
package app.feedback2

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.alpha.activity.FeedbackActivity

class FeedbackTextWatcher(private val activity: FeedbackActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitState()
    }

}
