package app.dialog

import android.app.Dialog
import android.content.Context

/** A dialog of the browser screen; [owner] is the screen's holder (BrowserActivity.Holder) its actions work on. */
open class DaoImpl(context: Context, val owner: Any) : Dialog(context)
