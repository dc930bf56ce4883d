package app.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity the input dialog was opened from (its context, unwrapped from the dialog's theme wrapper). */
internal val InputDialog.ownerContext: Context?
    get() {
        var current: Context? = context
        while (current !is Activity && current is ContextWrapper) {
            current = current.baseContext
        }
        return current as? Activity
    }
