/*
 * On a debounced click, switches the cast controller to its next mode and then refreshes the
 * sheet's repeat icon to match.
 */
package app.media

import android.view.View
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog

class StopCastClickListener(
    private val castFragment: RepeatSheetDialog
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        CastController.switchToNextMode()
        castFragment.updateRepeatIcon()
    }
}
