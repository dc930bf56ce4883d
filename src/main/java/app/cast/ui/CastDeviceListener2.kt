/*
 * Connects two UI callbacks to a MediaCastFragment. A round key click runs the fragment's key
 * handler and then moves the cast controller to its next mode. A picked video goes either through
 * MediaLinkResolver, which feeds a QueueOpener, or straight to the fragment.
 */
package app.cast.ui

import app.media.SimpleMediaItem
import strings.StringResolver
import app.web.MediaLinkResolver
import app.web.VideoSelectSheet
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView

class CastDeviceListener2(val fragment: MediaCastFragment) : RoundCastKeyView.KeyClickListener, VideoSelectSheet.OnItemSelectedListener {
    override fun onKeyClick() {
        fragment.handleKeyClick()
        CastController.switchToNextMode()
    }

    override fun onItemSelected(sheet: VideoSelectSheet, item: SimpleMediaItem) {
        // The sheet is closed before either branch starts loading.
        sheet.dismissSheet()
        if (StringResolver.decode("", "") == item.format) {
            MediaLinkResolver(fragment.activity, QueueOpener(fragment)).resolve(item)
        } else {
            fragment.loadMedia(item)
        }
    }
}
