/*
 * Starts dragging a queue row as soon as its handle is touched, using the ViewHolder stored in the
 * handle's tag and the QueueAdapter's touch helper.
 */
package app.ui2

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DragTouchListener(private val adapter: QueueAdapter) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val tag = v!!.getTag()
        // Without a tag the event is not consumed.
        if (tag == null) {
            return false
        }

        val touchHelper = adapter.touchHelper
        if (touchHelper != null) {
            touchHelper.startDrag(tag as RecyclerView.ViewHolder)
        }

        // Every event that has a tag is consumed, including when no touch helper is set.
        return true
    }
}
