package app.listeners

import android.view.View
import app.binding.ActivityEditRemoteBinding
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity

/** Kind 2: once the banner is shown under the form, scrolls the form to its end so the save button stays in view. */
class EditRemoteToastRunnable(val activity: EditRemoteActivity, val kind: Int) : Runnable {
    override fun run() {
        (activity.binding as ActivityEditRemoteBinding).nestview.fullScroll(View.FOCUS_DOWN)
    }
}
