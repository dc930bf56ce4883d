package app.callback

import android.app.Activity
import app.cast.ui.LanguageFragment
import app.language.MultiLanguageUtil
import app.ui2.LanguageSelectAdapter
import entity.LanguageItem

/**
 * Shared list callback; [type] selects what is done with [target] (and [activity]).
 */
class IndexedCallback(
    val type: Int,
    val target: Any,
    val activity: Activity
) : LanguageSelectAdapter.Listener {

    override fun onItemClick(item: LanguageItem) {
        when (type) {
            // Language list: the tapped language becomes the chosen one
            11 -> {
                val fragment = target as LanguageFragment
                fragment.selectItem(item, activity)
            }
        }
    }
}
