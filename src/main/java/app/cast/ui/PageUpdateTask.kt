/*
 * Runs deferred page work for a PhotoCastFragment through its ViewPagerBinding, reading the shared
 * playlist state from PlaylistManager.
 */
package app.cast.ui

import app.binding.ViewPagerBinding
import app.media.PlaylistManager
import remote.control.tv.universal.forall.roku.cast.MediaItem
import app.ui2.SlideAdapter

// kind 0 re-applies the saved rotation to the current page; any other kind scrolls the list to the selected item
class PageUpdateTask(val kind: Int, val controller: PhotoCastFragment) : Runnable {
    override fun run() {
        if (kind != 0) {
            val fragment = controller
            // Nothing scrolls unless the fragment reports itself active.
            if (fragment.isActive()) {
                val adapter = (fragment.binding as ViewPagerBinding).recyclerView.getAdapter()
                if (adapter != null) {
                    val count = adapter.getItemCount()
                    val playIdx = PlaylistManager.instance.selectedIndex
                    // The index must lie within the adapter: with 5 items, only 0 to 4 scroll, and
                    // -1 or 5 are ignored.
                    if (playIdx >= 0 && playIdx <= count - 1) {
                        (fragment.binding as ViewPagerBinding).recyclerView.scrollToPosition(
                            playIdx
                        )
                    }
                }
            }
        } else {
            val fragment = controller
            val deg = fragment.savedRotation
            val pos = (fragment.binding as ViewPagerBinding).viewPager.getCurrentItem()
            fragment.rotatePhoto(pos)
            // With no item at this page, nothing is cast and no view rotation is applied.
            val item = PlaylistManager.instance.getItem(pos)
            if (item != null) {
                // The Orientation is created on first use so that the degrees write below always
                // has a target.
                if (item.rotation == null) {
                    item.rotation = MediaItem.Orientation()
                }
                item.rotation!!.degrees = deg
                // The item is played only after its rotation is set, so it carries the saved
                // angle.
                fragment.playItem(item)
                val adapter = (fragment.binding as ViewPagerBinding).viewPager.getAdapter()
                val photoImage =
                    (adapter as SlideAdapter).photoImage
                fragment.photoImage = photoImage
                // The pivot is set to the view's centre, for example (200, 150) for a 400x300
                // image, so it turns in place.
                photoImage.pivotX = photoImage.getWidth().toFloat() / 2f
                photoImage.pivotY = photoImage.getHeight() / 2f
                photoImage.rotation = item.rotation!!.degrees.toFloat()
            }
        }
    }
}
