/*
 * Handles the three choices of a bottom dialog for one attachment slot in the feedback screen:
 * accept opens the camera, dismiss opens the media picker, and decline removes the attachment at
 * that position and refreshes the list and submit state.
 */
package app.feedback2

import android.content.Intent
import android.provider.MediaStore
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import ui.clicks.BottomDialog

class ImagePickerListener(private val activity: FeedbackActivity, private val position: Int) : BottomDialog.Callback {
    override fun onAccept() {
        activity.launchCamera(position)
    }

    override fun onDismiss() {
        try {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/* video/*"
            // The request code depends on the result of setSelectedIndex: 1004 when it returns
            // true, otherwise 1002.
            activity.startActivityForResult(intent, if (activity.setSelectedIndex(position)) 1004 else 1002)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDecline() {
        // Both bounds checks make decline do nothing for a negative position or one past the end
        // of the list.
        if (position >= 0) {
            val uriList = activity.uriList
            if (position < uriList.size) {
                uriList.removeAt(position)
                activity.uriAdapter.notifyDataSetChanged()
                activity.updateSubmitState()
            }
        }
    }

}
