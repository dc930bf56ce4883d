/*
 * Answers a volume command sent to the cast device. Success is logged along with the result, and
 * an error shows a short toast only when CastController reports that the device has no volume
 * control. Errors from a device that does support volume produce no message at all.
 */
package app.cast.ui

import android.util.Log
import android.widget.Toast
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController
import strings.StringResolver

class VolumeResponseListener(
    private val fragment: MediaCastFragment
) : ResponseListener<Any> {

    override fun onSuccess(result: Any?) {
        // The result is appended as its string form, so a null result is logged as the text null.
        Log.i(StringResolver.decode("", ""), StringResolver.decode("", "") + result)
        val fragmentRef = this.fragment
        fragmentRef.volume
    }

    override fun onError(type: ServiceCommandError?) {
        if (!CastController.hasVolumeControl()) {
            val fragmentRef = this.fragment
            // The hint text comes from the fragment's resources, and the toast uses the fragment's
            // activity as its context.
            val toast = Toast.makeText(
                fragmentRef.activity,
                fragmentRef.getString(R.string.volume_not_supported_hint),
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }
}
