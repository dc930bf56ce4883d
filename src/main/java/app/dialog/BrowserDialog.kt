package app.dialog

import android.app.Dialog
import android.content.Context

/** The browser's exit question; its [callback] (a BrowserActivity.ExitCallback) closes the browser on yes. */
class BrowserDialog(context: Context) : Dialog(context) {

    var callback: Any? = null
}
