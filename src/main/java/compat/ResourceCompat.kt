package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Resource look-ups that work on every API level. */
object ResourceCompat {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
