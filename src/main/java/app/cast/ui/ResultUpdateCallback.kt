/*
 * When a media folder is picked from the adapter, sets CastMediaFragment's header text and loads
 * the folder's items in the background. The header shows the folder's description, falling back to
 * the photo or video label. A CastUpdateTask is then run on TaskExecutor with the folder's items
 * and a token of 0. The folder popup is dismissed last.
 */
package app.cast.ui

import app.ui2.MediaFolderAdapter
import android.text.TextUtils
import app.binding.RecyclerPanelBinding
import app.media.MediaGroup
import app.media.TaskExecutor
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.CastsActivity
import strings.StringResolver

class ResultUpdateCallback(
    private val owner: CastMediaFragment
) : MediaFolderAdapter.FolderClickListener {

    override fun onFolderClick(folder: MediaGroup) {
        val castToken: Int
        val context = this.owner
        // castToken is always 0 on this path and is passed unchanged to CastUpdateTask.
        castToken = 0
        // Without a description the title falls back to the tab's media type
        if (TextUtils.isEmpty(folder.description)) {
            // Any tab type other than PHOTO's ordinal, including unexpected values, gets the video
            // label.
            if (context.tabType == CastsActivity.CastType.PHOTO.ordinal) {
                val desc = context.getString(R.string.photo)
                val binding = context.binding
                // binding must be a RecyclerPanelBinding here, or the cast throws.
                val listFolderBinding = binding as RecyclerPanelBinding
                val textView = listFolderBinding.textView
                textView.text = desc
            } else {
                val desc = context.getString(R.string.video)
                val binding = context.binding
                val listFolderBinding = binding as RecyclerPanelBinding
                val textView = listFolderBinding.textView
                textView.text = desc
            }
        } else {
            val desc = folder.description
            val binding = context.binding
            val listFolderBinding = binding as RecyclerPanelBinding
            val textView = listFolderBinding.textView
            textView.text = desc
        }
        val items = folder.getItems()
        StringResolver.decode("", "")
        // getItems must return an ArrayList at runtime; the cast does not copy the list, so the
        // task works on the folder's own list.
        TaskExecutor.instance.execute(CastUpdateTask(context, items as ArrayList<Any>, castToken))
        val popup = context.folderPopup
        // The popup is dismissed only after the task has been handed off; a null popup means there
        // is nothing to close.
        popup?.dismiss()
    }
}
