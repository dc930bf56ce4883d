package app.cast.ui

import android.view.View
import strings.StringResolver

// The keys of WifiRemoteTouchpadFragment2, four listeners each serving a few keys by kind (see its setupListeners).
// Every key sends its command to the TV; the keyboard and mic keys open the text input and the voice input.

/** Kinds: 0 power, 1 ok, 2 down, 3 source, 4 enter. */
class ButtonClickListener(private val fragment: WifiRemoteTouchpadFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.sendText(StringResolver.resolve("", ""))
            1 -> fragment.sendText(StringResolver.resolve("", ""))
            2 -> fragment.sendText(StringResolver.resolve("", ""))
            3 -> fragment.sendText(StringResolver.resolve("", ""))
            else -> fragment.sendText(StringResolver.resolve("", ""))
        }
    }
}

/** Kinds: 0 volume down, 1 left, 2 keyboard, 3 number pad, 4 volume up. */
class ButtonActionListener(private val fragment: WifiRemoteTouchpadFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.sendText(StringResolver.resolve("", ""))
            1 -> fragment.sendText(StringResolver.resolve("", ""))
            2 -> fragment.showInputDialog()
            3 -> fragment.sendText(StringResolver.resolve("", ""))
            else -> fragment.sendText(StringResolver.resolve("", ""))
        }
    }
}

/** Kinds: 0 channel up, 1 up, 2 mic, 3 back. */
class ButtonTapListener(private val fragment: WifiRemoteTouchpadFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.sendText(StringResolver.resolve("", ""))
            1 -> fragment.sendText(StringResolver.resolve("", ""))
            2 -> fragment.startVoiceInput()
            else -> fragment.sendText(StringResolver.resolve("", ""))
        }
    }
}

/** Kinds: 0 channel down, 1 right, 2 home, 3 mute. */
class ButtonPressListener(private val fragment: WifiRemoteTouchpadFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.sendText(StringResolver.resolve("", ""))
            1 -> fragment.sendText(StringResolver.resolve("", ""))
            2 -> fragment.sendText(StringResolver.resolve("", ""))
            else -> fragment.sendText(StringResolver.resolve("", ""))
        }
    }
}
