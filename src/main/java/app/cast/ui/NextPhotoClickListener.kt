/*
 * Moves the photo pager to the next page after ensuring the cast connection, resetting playback
 * and stopping the cast progress ticker; on the last page it only shows a toast.
 */
package app.cast.ui

import android.view.View
import android.widget.Toast
import app.binding.ViewPagerBinding
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController

/**
 * Handles the "next photo" button/icon click.
 */
class NextPhotoClickListener(val frag: PhotoCastFragment) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        PhotoCastFragment.ensureConnected(frag)
        frag.resetPlayback()
        CastController.instance.stopProgressTicker()

        val photoPager = (frag.binding as ViewPagerBinding).viewPager
        val nextIndex = photoPager.currentItem + 1
        val pagerAdapter = photoPager.adapter!!

        // With 5 pages and currentItem 4, nextIndex is 5, which exceeds 4, so the pager stays
        // where it is.
        if (nextIndex > pagerAdapter.count - 1) {
            Toast.makeText(
                frag.activity,
                frag.getString(R.string.no_next_photo),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            photoPager.setCurrentItem(nextIndex)
            frag.photoImage?.rotation = 0f
        }
    }
}
