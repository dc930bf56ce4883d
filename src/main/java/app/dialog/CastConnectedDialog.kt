package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context

/** The dialog that names the TV casting is connected to, with Disconnect and Cancel. */
class CastConnectedDialog(activity: Activity) : Dialog(activity) {
    val hostContext: Context = activity
}
