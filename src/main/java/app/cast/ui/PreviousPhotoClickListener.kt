/*
 * Steps the photo pager back by one page on a debounced click. Before moving, it ensures the
 * connection, resets playback and stops CastController's progress ticker; on the first page it
 * shows a toast instead of moving.
 */
package app.cast.ui

import android.view.View
import android.widget.Toast
import app.binding.ViewPagerBinding
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController

class PreviousPhotoClickListener(val photoCastFragment: PhotoCastFragment) :  DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        with(photoCastFragment) {
            PhotoCastFragment.ensureConnected(this)
            resetPlayback()
            CastController.stopProgressTicker()
            val currentItem = (binding as ViewPagerBinding).viewPager.currentItem - 1
            // On page 0 the target is -1, so the pager stays put and the "no last photo" toast is
            // shown.
            if (currentItem < 0) {
                Toast.makeText(activity, getString(R.string.no_last_photo), Toast.LENGTH_SHORT).show()
            } else {
                (binding as ViewPagerBinding).viewPager.currentItem = currentItem
                // The rotation is reset so the newly shown photo appears unrotated.
                photoImage?.rotation = 0.0f
            }
        }
    }

}
