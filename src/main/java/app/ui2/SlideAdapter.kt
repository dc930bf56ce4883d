package app.ui2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.media.PlaylistManager
import com.bumptech.glide.Glide
import remote.control.tv.universal.forall.roku.cast.MediaItem

/** The photo pages of PhotoCastFragment's view pager: one full image a photo of [items]. */
class SlideAdapter(private val items: List<MediaItem>) : PagerAdapter() {

    /** The photos of the playlist (PlaylistManager). */
    constructor() : this(PlaylistManager.instance.items)

    /** The image of the page shown now (the one rotated with the photo). */
    lateinit var photoImage: ImageView

    val image: ImageView
        get() = photoImage

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        val item = items[position]
        Glide.with(container.context).load(item.info ?: item.url).into(image)
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        photoImage = obj as ImageView
    }
}
