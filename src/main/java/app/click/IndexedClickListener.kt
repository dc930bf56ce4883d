package app.click

import android.view.View
import app.cast.ui.LanguageFragment

/**
 * Shared click listener; [type] selects what is done with [target].
 */
class IndexedClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Language screen: back closes it
            19 -> (target as LanguageFragment).activity?.finish()
        }
    }
}
