package ui.clicks

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** Base of the app's plain dialogs (SuccessDialog): a dialog on the caller's context. */
open class BaseDialog(context: Context) : AppCompatDialog(context)
