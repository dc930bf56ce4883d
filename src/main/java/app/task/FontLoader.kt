package app.task

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources (res/font); the platform's default typeface stands in for one that cannot be loaded. */
object FontLoader {
    @JvmStatic
    fun load(fontResId: Int, context: Context): Typeface =
        try {
            ResourcesCompat.getFont(context, fontResId) ?: Typeface.DEFAULT
        } catch (e: Resources.NotFoundException) {
            Typeface.DEFAULT
        }

    @JvmStatic
    fun loadFont(fontResId: Int, context: Context): Typeface = load(fontResId, context)

    @JvmStatic
    fun getFont(fontResId: Int, context: Context): Typeface = load(fontResId, context)
}
