package dialogs

import android.content.Context
import ui.clicks.BaseDialog

/** A plain message dialog; its button (ClickHandler kind 13) dismisses it. */
open class MessageDialog(context: Context) : BaseDialog(context)
