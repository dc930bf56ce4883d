/*
 * Reloads the web view of the browser fragment found by tag in the owner activity, then closes the
 * DaoImpl dialog. If the fragment is missing, is not a WebBrowserFragment or has no web view, only
 * the dismiss happens.
 */
package app.dialog

import android.view.View
import app.cast.ui.WebBrowserFragment
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import app.rate.DebouncedClickListener

class ReloadClickListener(private val dialog: DaoImpl) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        // The cast throws if the dialog's owner is not a BrowserActivity.Holder.
        val owner = dialog.owner as BrowserActivity.Holder
        val fragment =
            owner.activity.supportFragmentManager.findFragmentByTag(StringResolver.resolve("", ""))
        if (fragment is WebBrowserFragment) {
            val target = fragment.webView
            target?.reload()
        }
        dialog.dismiss()
    }

}
