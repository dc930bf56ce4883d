package remote.control.tv.universal.forall.roku.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import errors.ErrorFactory
import strings.StringResolver

class KeyPreImeEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {
    private var listener: KeyPreImeListener? = null

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Wrap the original InputConnection with our custom one
        return KeyPreImeInputConnection(super.onCreateInputConnection(outAttrs))
    }

    // Custom InputConnection to handle IME key events
    inner class KeyPreImeInputConnection(target: InputConnection?) :
        InputConnectionWrapper(target, false), InputConnection {

        private var lastKeyTime: Long = System.currentTimeMillis()

        // This method is called when the IME sends a key event
        override fun sendKeyEvent(event: KeyEvent?): Boolean {


            if (event == null) {
                // Delegate event handling to the wrapped connection
                return super.sendKeyEvent(event)
            }

            if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_DEL) {
                val timeNow = System.currentTimeMillis()
                // Check debounce time (200 milliseconds in this case)
                if (timeNow - lastKeyTime >= 200) {
                    lastKeyTime = timeNow

                    listener?.onKeyEvent(event.keyCode, event)
                }
            }

            val s = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", ""))
                .append(event.keyCode).append(StringResolver.resolve("", ""))
                .append(event.action).toString()
            return super.sendKeyEvent(event)
        }

        // This method is called when the IME deletes text around the cursor
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            val s = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", ""))
                .append(beforeLength).append(StringResolver.resolve("", ""))
                .append(afterLength).toString()

            // A single character deleted before the cursor is sent as a delete key event
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

               override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            val s = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", ""))
                .append(text).append(StringResolver.resolve("", ""))
                .append(newCursorPosition).toString()
            // Let the listener handle committed text if one is set
            return listener?.onCommitText(text) ?: super<InputConnectionWrapper>.commitText(text, newCursorPosition)
        }
    }

    // Handle hardware key events
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        listener?.let {
            if (it.onKeyEvent(keyCode, event)) {
                super.onKeyPreIme(keyCode, event)
                return true
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
    override fun onTextContextMenuItem(id: Int): Boolean {
        val s = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", ""))
            .append(id).toString()
        return super.onTextContextMenuItem(id)
    }

    fun setOnKeyPreImeListener(listener: KeyPreImeListener) {
        this.listener = listener
    }

    // Listener interface
    interface KeyPreImeListener {
        // Called when a hardware key event occurs
        fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean

        // Called when the IME commits text
        fun onCommitText(text: CharSequence?): Boolean
    }
}
