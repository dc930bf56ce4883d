/*
 * When the user confirms the dialog, it asks the system to grant the given permissions on the host
 * activity.
 */
package app.cast.ui

import androidx.fragment.app.FragmentActivity
import androidx.core.app.ActivityCompat
import strings.StringResolver
import text.ErrorFactory
import app.media.ConfirmDialog

class StoragePermissionAction(
    @JvmField val permissions: Array<String>, @JvmField val activity: FragmentActivity
) : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        val builder = ErrorFactory.builderOf("", "")
            .append(StringResolver.resolve("", ""))
        val permissions = this.permissions
        val message = builder.append(permissions).toString()
        StringResolver.resolve("", "")
        // The activity's onRequestPermissionsResult receives request code 555, which is how it
        // matches the answer to this request.
        ActivityCompat.requestPermissions(activity, permissions, 555)
    }
}
