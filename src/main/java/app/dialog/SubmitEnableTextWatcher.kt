/*
 * Keeps the InputDialog submit button enabled only while at least one of its two fields holds text
 * after trimming. Both fields are checked again after every reported edit.
 */
package app.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import remote.control.tv.universal.forall.roku.R

internal class SubmitEnableTextWatcher(val dialog: InputDialog) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val submitButton = dialog.findViewById<AppCompatTextView>(R.id.submit_button)
        val emailInput = dialog.inputField
        val descriptionInput = dialog.confirmField
        // Trimming makes a field of only spaces count as empty, while a missing field turns into
        // "null" and counts as filled.
        val emailHasContent = !TextUtils.isEmpty(emailInput?.text.toString().trim())
        val descriptionHasContent = !TextUtils.isEmpty(descriptionInput?.text.toString().trim())
        submitButton?.isEnabled = emailHasContent || descriptionHasContent
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
