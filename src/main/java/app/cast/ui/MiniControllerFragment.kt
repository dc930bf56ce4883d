/*
 * Mini player bar for the current cast session. setupViews registers the fragment with
 * CastController as a media listener and as a refresh listener, wires the click handlers and draws
 * the first state. updateMediaUi reads controller.currentMedia, loads a thumbnail through Glide
 * into iconOne, fills the two labels, and shows either iconTwo or iconThree depending on whether
 * the item is a subtitle item. Playback callbacks log an event and flip the play/pause icon.
 * onDestroyView undoes the registration.
 */
package app.cast.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import app.util.CommonUtils
import cover.MediaCoverModel
import app.binding.ImagePairBinding
import app.media.FileUtils
import app.media.MediaControlListener
import app.media.MediaItem
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import screen.ScreenSetup
import strings.StringResolver
import window.WindowSetup
import java.io.File

class MiniControllerFragment : BaseFragment<ImagePairBinding>()
    , MediaControlListener, CastController.DeviceRefreshListener
{

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun playIfNeeded(getStartItem: MediaItem) {
            // Only runs the type checks in order; their results are not used
            when {
                MediaUrlUtils.isVideoItem(getStartItem) -> {}
                MediaUrlUtils.isImageItem(getStartItem) -> {}
                MediaUrlUtils.isSubtitleItem(getStartItem) -> {}
            }
        }
    }

    // Views are looked up in a fixed order, and missingId always holds the id being checked, so
    // the exception names the first missing view. For example, if media_cover is found but
    // media_des is not, the message ends with media_des's resource name.
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ImagePairBinding {
        val view = inflater.inflate(R.layout.fragment_mini_controller, parent, false)
        val layout = view as ConstraintLayout
        var missingId = R.id.media_cover
        val cover = ViewBindings.findChildViewById<ImageView>(view, R.id.media_cover)
        if (cover != null) {
            missingId = R.id.media_des
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.media_des)
            if (description != null) {
                missingId = R.id.media_play
                val play = ViewBindings.findChildViewById<ImageView>(view, R.id.media_play)
                if (play != null) {
                    missingId = R.id.media_title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.media_title)
                    if (title != null) {
                        // This id comes from the connectsdk library's R class, not the app's own
                        // R.
                        missingId = com.connectsdk.R.id.stop
                        val stop = ViewBindings.findChildViewById<ImageView>(view, com.connectsdk.R.id.stop)
                        if (stop != null) {
                            return ImagePairBinding(layout, cover, description, play, title, stop)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun setupViews() {
        // Screen and window setup run only when the fragment is attached to an activity.
        activity?.let { ScreenSetup.apply(it); WindowSetup.apply(it) }
        val controller = CastController.instance
        // Both registrations must be matched by the removals in onDestroyView, or the controller
        // keeps calling into this fragment after its view is gone.
        controller.addListener(this)
        controller.refreshListeners.add(this)

        // Click handlers are attached only when the view exists. The root view itself gets a
        // handler as well as the two icons.
        view?.let {
            binding.iconTwo.setOnClickListener(PlayPauseClickListener2(this))
            binding.iconThree.setOnClickListener(DisconnectClickListener(this))
            it.setOnClickListener(ControlClickListener2(this))
        }

        updateMediaUi()
        updatePlayButton(controller.isPlaying())
    }

    // Shows the pause drawable while playing and the play drawable otherwise; callers pass the
    // state they want shown.
    fun updatePlayButton(isPlaying: Boolean) {
        binding.iconTwo.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    fun updateMediaUi() {
        // Returns early when the fragment is not active or there is no current media; the image,
        // labels and button visibility are then left as they were.
        if (!isActive()) {
            return
        }

        val controller = CastController.instance
        val current = controller.currentMedia ?: return

        // Local file: video items load a MediaCoverModel built from the path, and other items load
        // the File itself. Both are centre-cropped and circle-cropped.
        if (FileUtils.fileExists(current.streamUrl)) {
            if (MediaUrlUtils.isVideoItem(current)) {
                val thumb = MediaCoverModel(current.streamUrl)
                val request = Glide.with(this).load(thumb).centerCrop()
                playIfNeeded(current)
                request.placeholder(R.drawable.ic_music_play_default)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.iconOne)
            } else {
                val request = Glide.with(this).load(File(current.streamUrl)).centerCrop()
                playIfNeeded(current)
                request.placeholder(R.drawable.ic_music_play_default).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.iconOne)
            }
        } else {
            // Not a local file: a URL with the resolved prefix loads a cover. The audio test looks
            // at the title, not the URL. These remote loads get no circle crop, and any other URL,
            // or a null one, shows the static ic_music_default.
            if (current.streamUrl != null) {
                if (current.streamUrl.startsWith(StringResolver.resolve("", ""), false)) {
                    if (MediaUrlUtils.isAudioFile(current.title)) {
                        // media is audio file
                        val thumb = MediaCoverModel(current.streamUrl)
                        val request = Glide.with(this).load(thumb).centerCrop()
                        playIfNeeded(current)
                        request.placeholder(R.drawable.ic_music_play_default)
                            .into(binding.iconOne)
                    } else {
                        val request = Glide.with(this).load(Uri.parse(current.streamUrl)).centerCrop()
                        playIfNeeded(current)
                        request.placeholder(R.drawable.ic_music_play_default)
                            .into(binding.iconOne)
                    }
                } else {
                    binding.iconOne.setImageResource(R.drawable.ic_music_default)
                }
            } else {
                binding.iconOne.setImageResource(R.drawable.ic_music_default)
            }
        }
        // Labels are filled after every image branch, so they update even when the static default
        // image was used.
        binding.labelTwo.text = current.title
        binding.labelOne.text = controller.deviceName()

        // Subtitle items show iconThree and hide iconTwo; every other item does the reverse, so
        // exactly one of the two is visible.
        if (MediaUrlUtils.isSubtitleItem(current)) {
            binding.iconThree.visibility = View.VISIBLE
            binding.iconTwo.visibility = View.GONE
        } else {
            binding.iconThree.visibility = View.GONE
            binding.iconTwo.visibility = View.VISIBLE
        }

    }

    override fun onPlay() {
        CommonUtils.logActivity(StringResolver.resolve("", ""))
    }

    override fun onPause2() {
        CommonUtils.logActivity(StringResolver.resolve("", ""))
        updatePlayButton(false)
    }

    override fun onStop2() {}

    override fun onNext() {}

    // Like onPause2, this shows the play icon.
    override fun onPrevious() {
        CommonUtils.logActivity(StringResolver.resolve("", ""))
        updatePlayButton(false)
    }

    // The comparison uses identity (!==). The media UI is redrawn only when previousMedia and
    // currentMedia are different objects, but the pause icon is set either way.
    override fun onRewind() {
        CommonUtils.logActivity(StringResolver.resolve("", ""))
        val controller = CastController.instance
        if (controller.previousMedia !== controller.currentMedia) {
            updateMediaUi()
        }
        updatePlayButton(true)
    }

    override fun onFastForward() {}

    override fun getKey(): String {
        return StringResolver.resolve("", "")
    }

    override fun setupListeners() {}

    // Undoes the registration made in setupViews, through listeners.items and refreshListeners,
    // after the base class has torn down the view.
    override fun onDestroyView() {
        super.onDestroyView()
        val controller = CastController.instance
        controller.listeners.items.remove(this)
        controller.refreshListeners.remove(this)
    }

    // Removes a child fragment found by a resolved tag. commitAllowingStateLoss lets the removal
    // run even after state is saved, and any exception is printed and swallowed so a refresh never
    // crashes the bar.
    override fun onRefresh() {
        try {
            CommonUtils.logActivity(StringResolver.resolve("", ""))
            val fragment = childFragmentManager.findFragmentByTag(StringResolver.resolve("", ""))
            fragment?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
