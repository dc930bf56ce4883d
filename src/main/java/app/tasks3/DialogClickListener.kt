/*
 * Handles a click on a SplashActivity dialog by dismissing the dialog, finishing the activity and
 * then ending the whole process.
 */
package app.tasks3

import android.content.DialogInterface
import remote.control.tv.universal.forall.roku.activity.SplashActivity

class DialogClickListener(
    val owner: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            else -> {
                val activity = owner as SplashActivity
                dialog?.let {
                    try {
                        it.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                activity.finish()
                // Killing the process and calling System.exit should not return; if either does,
                // the RuntimeException is caught here and only printed.
                try {
                    val pid = android.os.Process.myPid()
                    android.os.Process.killProcess(pid)
                    System.exit(0)
                    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
