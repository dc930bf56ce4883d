package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.firebase.storage.StorageReference

/** Image requests of the brand and remote lists (Glide). */
object IntentUtil {
    /** A request for the image at [url]. */
    @JvmStatic
    fun loadUrl(context: Context, url: String): RequestBuilder<Drawable> = Glide.with(context).load(url)

    /** A request for the image stored at [reference] in cloud storage. */
    @JvmStatic
    fun loadReference(context: Context, reference: StorageReference): RequestBuilder<Drawable> =
        Glide.with(context).load(reference)
}
