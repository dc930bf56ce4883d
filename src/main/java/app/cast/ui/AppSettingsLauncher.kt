/*
 * When an AltConfirmDialog is confirmed, starts an activity for the owning CastsFragment. The
 * intent is built from a resolved action and a URI that joins a resolved scheme with the app's own
 * package name. Nothing happens if the fragment has no activity.
 */
package app.cast.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import an.StringResolver
import app.media.AltConfirmDialog

class AppSettingsLauncher(val owner: CastsFragment) : AltConfirmDialog.AltOnConfirmListener {
    override fun onConfirm() {
        val defaultIndex = CastsFragment.defaultIndex
        val fragment: Fragment = owner
        val context: Context? = fragment.activity
        if (context != null) {
            val intent = Intent(
                StringResolver.resolve(
                    "",
                    ""
                )
            )
            val uri = Uri.fromParts(StringResolver.resolve("", ""), context.packageName, null)
            intent.data = uri
            fragment.startActivity(intent)
        }
    }
}
