/*
 * Routes photo-grid events to the activity. Add and item taps open the picker dialog, item taps as
 * the edit menu; delete removes an in-range uri and refreshes the grid and submit button.
 */
package androidx.appcompat.widget.alpha.activity

import feedback.PhotoAdapter

class PhotoMenuListener(private val activity: FeedbackActivity) : PhotoAdapter.Listener {
    override fun onAddClick() {
        FeedbackActivity.showSelectDialog(activity, isEditPhotoMenu = false, -1)
    }

    override fun onItemClick(index: Int) {
        FeedbackActivity.showSelectDialog(activity, isEditPhotoMenu = true, index)
    }

    override fun onDeleteClick(index: Int) {
        if (index !in 0 until activity.uriList.size) return
        activity.uriList.removeAt(index)
        activity.uriAdapter.notifyDataSetChanged()
        activity.updateSubmitState()
    }
}
