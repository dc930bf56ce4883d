/*
 * A task run for the remote editor. Mode 0 shows a short toast saying the save limit was exceeded.
 * Any other mode rebuilds the editor's views by calling setupViews.
 */
package app.listeners

import android.widget.Toast
import app.rate.ToastHelper
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity

class EditRemoteLimitRunnable(
    val activity: EditRemoteActivity,
    val mode: Int):
    Runnable{

    override fun run() {
        when(mode){
            0->{
                val toast = Toast.makeText(
                    activity,
                    activity.getString(R.string.save_limit_exceeded_gpt),
                    Toast.LENGTH_SHORT)
                ToastHelper.patchToastHandler(toast)
                toast.show()
            }
            else->{
                activity.setupViews()
            }
        }
    }
}
