package app.listeners

import app.binding.EditorBinding
import app.cast.ResultListener
import remote.control.tv.universal.forall.roku.activity.FireTVKeyboardInputActivity

/** The Fire TV's answer to ActionRunnable2 kind 1: the text of the TV's input field, shown in the keyboard screen's own field. */
class KeyboardInputCallback(private val activity: FireTVKeyboardInputActivity) : ResultListener {

    override fun onSuccess(str: String?) {
        if (activity.isFinishing || activity.isDestroyed || str == null) return
        val field = (activity.binding as EditorBinding).inputField
        activity.skipTextChange = true
        field.setText(str)
        field.setSelection(field.length())
    }

    override fun onFailure() {}
}
