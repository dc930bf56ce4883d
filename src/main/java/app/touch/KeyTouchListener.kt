package app.touch

import android.view.MotionEvent
import android.view.View

/**
 * Shows a key of a list as pressed while a finger is on it: the key's label is selected on touch
 * down and released on up or cancel. The touch is not consumed, so the item's click still runs.
 */
class KeyTouchListener(private val label: View?, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> label?.isSelected = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> label?.isSelected = false
        }
        return false
    }
}
