/*
 * Turns key and commit events from the PIN dialog's search field into dismissals, listener calls
 * or direct edits of that field.
 */
package app.dialog

import android.view.KeyEvent
import strings.StringResolver
import remote.control.tv.universal.forall.roku.widget.KeyPreImeEditText

internal class DeleteKeyHandler(private val owner: PinInputDialog) : KeyPreImeEditText.KeyPreImeListener {

    override fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        return when {
            // Only the key-up of Back is acted on; it closes the dialog and returns true to mark
            // the event as handled.
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                owner.dismiss()
                true
            }
            // Delete is reported to the listener on key-up but returns false, so the event is not
            // marked handled here.
            event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_DEL -> {
                owner.listener.onCleared()
                false
            }
            else -> false
        }
    }

    override fun onCommitText(sequence: CharSequence?): Boolean {
        if (sequence == null) return false

        // Shorter commits skip the suffix check. The first matching suffix wins; a five-character
        // commit keeps its first three characters plus the replacement, and onTextAdded is not
        // called.
        if (sequence.length >= 2) {
            // A known two-character suffix is swapped for its replacement in the input field
            val replacement =
                if (sequence.endsWith(StringResolver.decode("", ""))) "" else if (sequence.endsWith(StringResolver.decode("", ""))) "" else if (sequence.endsWith(
                        StringResolver.decode("", "")
                    )
                ) "" else if (sequence.endsWith(
                        StringResolver.decode("", "")
                    )
                ) "" else if (sequence.endsWith(StringResolver.decode("", ""))) "" else null
            if (replacement != null) {
                val newText = sequence.subSequence(0, sequence.length - 2).toString() + replacement
                owner.binding.searchInput.setText(newText)
                owner.binding.searchInput.setSelection(newText.length)
                return false
            }
        }

        owner.listener.onTextAdded(sequence.toString())
        return true
    }

}
