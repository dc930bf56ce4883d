package h0

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resource helpers of the app's views. */
object DrawableUtil {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
