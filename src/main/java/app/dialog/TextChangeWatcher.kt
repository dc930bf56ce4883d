/*
 * Turns edits in the PIN input into incremental callbacks by comparing the current text with
 * dialog.textLength.
 */
package app.dialog

import android.text.Editable
import text.StringUtils
import android.text.TextWatcher
import strings.StringResolver

/**
 * TextWatcher that forwards newly entered text to the dialog's listener.
 */
class TextChangeWatcher(private val dialog: PinInputDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(edit: Editable?) {
        if (dialog.binding.searchInput.text == null) return

        // The text is read from the binding, not from the edit argument.
        val currentText = dialog.binding.searchInput.text.toString()
        val charsAdded = currentText.length - dialog.textLength

        // Example: textLength 3, text now "abcde", so charsAdded is 2. If the text ends with a
        // recognised pair, the last two characters are swapped for the mapped suffix. An unmatched
        // pair falls through and is forwarded like any other new text.
        if (charsAdded == 2) {
            // Two characters arrived at once: replace a recognised two-character ending
            val handledSuffix = when {
                StringUtils.endsWith(currentText, StringResolver.decode("", "")) -> ""
                StringUtils.endsWith(currentText, StringResolver.decode("", "")) -> ""
                StringUtils.endsWith(currentText, StringResolver.decode("", "")) -> ""
                StringUtils.endsWith(currentText, StringResolver.decode("", "")) -> ""
                StringUtils.endsWith(currentText, StringResolver.decode("", "")) -> ""
                else -> null
            }

            if (handledSuffix != null) {
                val newText = currentText.substring(0, currentText.length - 2) + handledSuffix
                // setText re-enters this watcher, which handles the rewritten text through the
                // length comparison below. textLength is left unchanged here.
                dialog.binding.searchInput.setText(newText)
                dialog.binding.searchInput.setSelection(newText.length)
                return
            }
        }

        var previousLength = dialog.textLength

        // Example: textLength 2, text "12345" makes onTextAdded("345") fire and textLength become
        // 5.
        if (currentText.length > previousLength) {
            val newChars = currentText.substring(previousLength)
            dialog.listener.onTextAdded(newChars)
            previousLength = currentText.length
            dialog.textLength = previousLength
        } else {
            // Example: textLength 5, text shortened to "1234" makes onCleared fire and textLength
            // become 4. When textLength is already 0, it stays 0.
            dialog.listener.onCleared()
            previousLength = dialog.textLength
            if (previousLength > 0) {
                previousLength = currentText.length
                dialog.textLength = previousLength
            }
        }
    }
}
