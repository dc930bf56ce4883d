package feedback

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Settings of the feedback form (FeedbackActivity builds the class named in its "adapter" extra,
 * else this one): how an attached photo is shown.
 */
open class FeedbackConfig {
    open fun loadImage(imageView: ImageView, uri: Uri) {
        Glide.with(imageView).load(uri).centerCrop().into(imageView)
    }
}
