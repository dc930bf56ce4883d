package image

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.firebase.storage.StorageReference

/** Image requests of the brand logos (Glide). */
object IntentUtil {

    /** A request for the logo at [url]. */
    @JvmStatic
    fun loadImage(context: Context, url: String): RequestBuilder<Drawable> = Glide.with(context).load(url)

    /**
     * A request for the logo stored at [reference] in cloud storage. Glide loads it only where a model
     * loader for storage references is registered; otherwise the request fails and keeps its placeholder.
     */
    @JvmStatic
    fun loadStorageImage(context: Context, reference: StorageReference): RequestBuilder<Drawable> =
        Glide.with(context).load(reference)
}
