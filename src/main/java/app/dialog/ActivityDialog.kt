/*
 * Plain dialog bound to an activity, keeping it as a Context field; @JvmField avoids generating a
 * getter that would clash with Dialog's final getContext().
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import strings.StringResolver

class ActivityDialog(activity: Activity) : Dialog(activity) {

    @JvmField
    val context: Context = activity

    companion object{
const val DEFAULT_FLAG = 0
}


    init {
        StringResolver.decode("", "")
    }

}
