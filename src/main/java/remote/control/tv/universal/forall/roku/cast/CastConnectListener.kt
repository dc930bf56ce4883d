/*
 * Turns Connect SDK connection callbacks for one device into StateEvent objects sent to every
 * registered StateListener, and shows the toasts and dialogs a connection attempt needs.
 * onDeviceReady, run and dispatchStatus each build one event, of type CONNECTED, TIMEOUT or
 * DISCONNECTED, and each carries listener as its deviceState. The instance is also a Runnable.
 * onDeviceReady and onConnectionFailed call handler.removeCallbacks(this), which cancels a pending
 * run, so a TIMEOUT event does not follow an outcome that is already known. pendingKey holds a
 * submitted pairing code until the device is ready or the timeout runs.
 */
package remote.control.tv.universal.forall.roku.cast

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import ui.clicks.ClickRouter
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import app.dialog.ActivityDialog
import app.dialog.NoticeDialog
import dialog.OkClickListener
import app.dialog.PairingCodeDialog
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import app.media.DeviceState
import app.media.ClickAction
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import strings.StringResolver
import app.rate.ToastHelper
import app.util.CommonUtils

class CastConnectListener : ConnectableDeviceListener, Runnable {
    @JvmField
    var listener: DeviceState? = null
    @JvmField
    var activityRef: WeakReference<Activity>? = null
    @JvmField
    var dialog: NoticeDialog? = null
    @JvmField
    val listeners: CopyOnWriteArrayList<StateListener> = CopyOnWriteArrayList<StateListener>()
    @JvmField
    var pendingKey: String? = null

    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * A null device is ignored. The device is stored in CastController before listeners are
     * notified, so code reacting to CONNECTED can read it.
     */
    override fun onDeviceReady(device: ConnectableDevice?) {
        if (device != null) {
            CastController.connectedDevice = device

            val toast = Toast.makeText(BaseApp.instance!!.applicationContext,
                BaseApp.instance!!.applicationContext.getString(R.string.connect_success), Toast.LENGTH_SHORT)
            ToastHelper.patchToastHandler(toast)
            toast.show()

            // Cancels a pending timeout so that a TIMEOUT event cannot follow CONNECTED.
            handler.removeCallbacks(this)

            if (pendingKey != null) {
                pendingKey = null
            }
            val event = StateEvent()
            event.type = StateEvent.Type.CONNECTED
            event.deviceState = listener
            androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")

            for (l in listeners) {
                l.onStateChanged(event)
            }
        }
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        dispatchStatus(StringResolver.resolve("", ""))
    }

    /**
     * Returns quietly if the activity is gone. FIRST_SCREEN shows a notice, PIN_CODE and MIXED ask
     * for a code, and any other type shows nothing. pairingType!! throws on null.
     */
    override fun onPairingRequired(device: ConnectableDevice?, service: DeviceService?, pairingType: DeviceService.PairingType?) {
        val activity: Activity? = activityRef?.get()
        if (activity == null) return

        when (pairingType!!) {
            DeviceService.PairingType.FIRST_SCREEN -> {
                dialog = NoticeDialog.Factory.create(activity, false, ClickAction(0))
                dialog!!.show()

            }

            // Submitting sends the code to the service and keeps it in pendingKey; cancelling is
            // reported to listeners as DISCONNECTED.
            DeviceService.PairingType.PIN_CODE, DeviceService.PairingType.MIXED -> PairingCodeDialog.PairingCodeDialogFactory.create(activity, false, object : PairingCodeDialog.PairingListener {
                override fun onSubmit(code: String) {
                    service!!.sendPairingKey(code)
                    pendingKey = code
                }

                override fun onCancel() {
                    dispatchStatus(StringResolver.resolve("", ""))
                }
            }).show()

            else -> {}
        }
    }

    override fun onPairingFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
    }

    /**
     * Everything is skipped when the activity is gone, finishing or destroyed, so no dialog is
     * attached to a dead window; in that case the timeout callback is not removed.
     */
    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        val activity: Activity? = activityRef?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        handler.removeCallbacks(this)
        // A failure to dismiss is printed and ignored, so the rest of the failure handling still
        // runs.
        if (dialog != null && dialog!!.isShowing) {
            try {
                dialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val detail = error!!.message
        // When the message contains the matched text, a DISCONNECTED event is sent; the 404 check
        // below runs either way.
        if (detail != null && detail.contains(StringResolver.resolve("", ""))) {
            dispatchStatus(StringResolver.resolve("", ""))
        }

        val code = error.getCode()
        CommonUtils.logCommon(StringResolver.resolve("", "") + device!!.toString())
        CommonUtils.logCommon(StringResolver.resolve("", "") + code + StringResolver.resolve("", "") + detail)

        // A 404 from a device whose connected services include the named one opens the
        // roku_add_dialog layout as a bottom sheet, with its title and description filled from the
        // add_x_ch_title and add_x_ch_des formats.
        if (code == 404 && device.getConnectedServiceNames().contains(StringResolver.resolve("", ""))) {
            val act = activityRef?.get()
            if (act != null) {
                CommonUtils.logCommon(StringResolver.resolve("", ""))
                val addDialog = ActivityDialog(act)
                addDialog.setContentView(R.layout.roku_add_dialog)
                addDialog.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener(OkClickListener(addDialog))
                addDialog.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(ClickRouter(addDialog, 16))
                val titleView = addDialog.findViewById<TextView>(R.id.tv_title)!!
                val hostContext: Context = act
                val titleFormat = hostContext.resources.getString(R.string.add_x_ch_title)
                titleView.text = String.format(titleFormat, StringResolver.resolve("", ""))
                val descView = addDialog.findViewById<TextView>(R.id.tv_des)!!
                val descFormat = hostContext.resources.getString(R.string.add_x_ch_des)
                descView.text = String.format(descFormat, StringResolver.resolve("", ""))
                val window = addDialog.window
                if (window != null) {
                    // Full-width dialog anchored to the bottom of the screen
                    window.setBackgroundDrawableResource(R.color.transparent)
                    val attributes = window.attributes
                    attributes.gravity = Gravity.BOTTOM
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    window.setWindowAnimations(R.style.dialog_bottom_in)
                    window.attributes = attributes
                }
                addDialog.show()

                // The cast throws when the activity is not a ControlActivity, and the catch keeps
                // that from escaping; otherwise the first MediaCastFragment is flagged so it knows
                // this dialog was shown.
                try {
                    val control = act as ControlActivity
                    val fragment = control.supportFragmentManager.fragments.filterIsInstance<app.cast.ui.MediaCastFragment>().firstOrNull()
                    if (fragment != null) {
                        fragment.addDialogShown = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCapabilityUpdated(device: ConnectableDevice?, added: MutableList<String?>?, removed: MutableList<String?>?) {
    }

    /**
     * Timeout path: clears pendingKey and sends TIMEOUT with a resolved message to each listener.
     */
    public override fun run() {
        val msg = StringResolver.resolve("", "")
        if (pendingKey != null) {
            pendingKey = null
        }
        val event = StateEvent()
        event.type = StateEvent.Type.TIMEOUT
        event.message = msg
        event.deviceState = listener

        for (l in listeners) {
            l.onStateChanged(event)
        }
    }

    /**
     * Shared DISCONNECTED sender for a disconnect, a cancelled pairing and a matching failure
     * message; status becomes the event message and may be null.
     */
    fun dispatchStatus(status: String?) {
        val event = StateEvent()
        event.type = StateEvent.Type.DISCONNECTED
        event.message = status
        event.deviceState = listener

        for (l in listeners) {
            l.onStateChanged(event)
        }
    }

    interface StateListener {
        /**
         * Called synchronously, in registration order, on the thread that delivered the SDK
         * callback.
         */
        fun onStateChanged(event: StateEvent?)
    }
}
