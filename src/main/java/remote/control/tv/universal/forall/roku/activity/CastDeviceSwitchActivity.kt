/*
 * Shows a list of cast devices, lets the user switch playback to another one, and can hand the
 * chosen device back to the caller as the activity result. initListeners wires the screen: it
 * fills the adapter with the registry's current devices, registers a DevicesListener that
 * refilters on each update, and connects through CastController when an unselected row is tapped.
 * filterDevices deduplicates the devices and marks the one matching
 * CastController.connectedDevice. onDestroy unregisters the same listener and releases the ad
 * controller unless onSaveInstanceState ran first. A banner ad goes into contentFrame, either at
 * once if already loaded or from the ad callback after loading.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TextHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ads.AdController
import app.base.AdActivity2
import app.binding.ListScreenBinding
import app.dialog.VpnDialog
import app.feedback.AppUtils
import app.listeners.CastConnectListener
import app.listeners.CastDeviceSwitchRunnable
import app.media.DeviceState
import app.media.MediaItem
import app.media.PlaybackState
import app.rate.DebouncedClickListener
import app.rate.DeviceHistory
import app.rate.WeakMessageHandler
import ad.providers.CastDeviceSwitchAd
import ads.BaseActivityAd
import strings.StringResolver
import errors.ErrorFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.connectsdk.device.ConnectableDevice
import device.state.DeviceRegistry
import integrity.IntegrityCheck
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.adapter.CastDeviceSwitchAdapter
import remote.control.tv.universal.forall.roku.cast.BackgroundService
import remote.control.tv.universal.forall.roku.cast.CastController
import security.SignatureCheck
import tasks.DelayedTask
import com.chad.library.adapter.base.listener.OnItemClickListener

class CastDeviceSwitchActivity : AdActivity2<ViewBinding>(), WeakMessageHandler.MessageListener {
    /**
     * Set to the wall-clock time in milliseconds each time a tap starts a switch.
     */
    var lastSwitchTime: Long = 0
    /**
     * Created at the end of initListeners with this activity as its MessageListener; onMessage is
     * empty, so messages it delivers have no effect here.
     */
    var handler: WeakMessageHandler<CastDeviceSwitchActivity>? = null
    /**
     * Dismissed in onDestroy so an open dialog does not outlive the activity window.
     */
    var progressDialog: ProgressDialog? = null
    var adView: VpnDialog? = null
    var isStarted = false
    /**
     * Set by onSaveInstanceState and read once in onDestroy: when true the ad controller is not
     * released, then the flag is cleared for the next lifecycle.
     */
    var savedState = false
    /**
     * Holds the exact listener instance added to DeviceRegistry so onDestroy can remove it; null
     * until initListeners runs.
     */
    private var devicesListener: DeviceRegistry.DevicesListener? = null

    companion object {

        const val REQUEST_NONE: Int = 0

        @JvmStatic
        fun postRefresh(activity: CastDeviceSwitchActivity) {
            activity.runOnUiThread(DelayedTask(activity, 5))
        }

        @JvmStatic
        fun returnSelectedDevice(activity: CastDeviceSwitchActivity, selectedDevice: ConnectableDevice?) {
            DeviceHistory.saveDeviceName(activity, selectedDevice?.friendlyName)

            // Display a toast message with the selected device name
            Toast.makeText(activity, StringResolver.resolve("", "") + selectedDevice?.friendlyName, Toast.LENGTH_SHORT).show()

            // Get the serialized MediaItem from the intent extras
            val mediaItem = activity.intent.getSerializableExtra(StringResolver.resolve("", "")) as MediaItem?

            // Create a new intent for ControlActivity
            val intent = Intent(activity, ControlActivity::class.java)

            // The MediaItem read from this activity's own intent is forwarded as is, so the caller
            // gets back null if the extra was absent.
            intent.putExtra(StringResolver.resolve("", ""), mediaItem)

            intent.putExtra(StringResolver.resolve("", ""), false)

            // Set the result and finish the activity
            activity.setResult(100, intent)
            activity.finish()
        }

        @JvmStatic
        fun filterDevices(activity: CastDeviceSwitchActivity, devices: CopyOnWriteArrayList<ConnectableDevice>): ArrayList<ConnectableDevice> {
            // Retrieve the currently connected device
            val curConnectDevice: ConnectableDevice? = CastController.connectedDevice

            // Remove duplicate devices based on identifying fields
            val uniqueDevices: MutableSet<Any?> = HashSet<Any?>()
            // A var because pass two replaces it with a new list.
            var filteredDevices: ArrayList<ConnectableDevice> = ArrayList<ConnectableDevice>()

            for (connectableDevice in devices) {
                val identifier = AppUtils.keyOf(connectableDevice.friendlyName, connectableDevice.ipAddress, connectableDevice.serviceId, connectableDevice.connectedServiceNames)

                // Add the connectable device to the filtered list if it passes the unique check
                if (uniqueDevices.add(identifier)) {
                    filteredDevices.add(connectableDevice)
                }
            }

            // If there's a currently connected device, filter further based on additional conditions
            if (curConnectDevice != null) {
                val finalFilteredDevices = ArrayList<ConnectableDevice>()

                // Iterate over the initially filtered devices for further filtering
                for (connectableDevice in filteredDevices) {

                    // Check if the device meets the conditions to be kept
                    if (!TextUtils.isEmpty(connectableDevice.ipAddress) && !TextUtils.isEmpty(connectableDevice.friendlyName) && !TextUtils.isEmpty(connectableDevice.connectedServiceNames) &&
                        StringResolver.resolve("", "") != connectableDevice.connectedServiceNames) {
                        // Mark the device as selected if it matches the currently connected device
                        connectableDevice.isSelect = curConnectDevice.friendlyName != null && connectableDevice.friendlyName != null && curConnectDevice.friendlyName == connectableDevice.friendlyName && curConnectDevice.ipAddress == connectableDevice.ipAddress && curConnectDevice.connectedServiceNames == connectableDevice.connectedServiceNames
                        finalFilteredDevices.add(connectableDevice)
                    }
                }

                // Replace the filtered list with the fully filtered list
                filteredDevices = finalFilteredDevices
            }

            // Return the final filtered list of devices
            return filteredDevices
        }
    }

    override fun onMessage(message: Message) {

    }

    /**
     * The listener is removed here so registry updates stop refilling the adapter of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        DeviceRegistry.INSTANCE.listeners.remove(devicesListener)

        TextHelpers.resolveFour("", "", "", "", "", "", "", "")

        // When onSaveInstanceState ran before this destroy, the shared ad controller is kept and
        // not released.
        if (!savedState) {
            val adController: BaseActivityAd = CastDeviceSwitchAd.Companion.SingletonHolder.getInstance()
            adController.release(this)
        }
        savedState = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedState = true
    }

    /**
     * Must name the same layout createBinding inflates.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_cast_switch
    }

    /**
     * Inflates the layout without a parent, then checks the required views one by one; id always
     * holds the one being checked, so the first missing view ends the chain. ll_loading,
     * search_result_title and title are only checked for presence and are not kept in the binding.
     * The root must be a LinearLayout, or the cast throws ClassCastException.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_cast_switch, null, false)
        // Id of the view currently looked up, reported if it is missing
        var id = R.id.feedback
        val backgroundImage = ViewBindings.findChildViewById<ImageView>(view, R.id.feedback)
        if (backgroundImage != null) {
            id = R.id.fl_ad
            val contentFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_ad)
            if (contentFrame != null) {
                id = R.id.iv_back
                val closeIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back)
                if (closeIcon != null) {
                    id = R.id.iv_faq
                    val searchIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_faq)
                    if (searchIcon != null) {
                        id = R.id.ll_loading
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_loading) != null) {
                            id = R.id.loading
                            val loading = ViewBindings.findChildViewById<View>(view, R.id.loading)
                            if (loading != null) {
                                id = R.id.recyclerview
                                val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
                                if (itemList != null) {
                                    id = R.id.search_result_title
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.search_result_title) != null) {
                                        id = R.id.title
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) != null) {
                                            val screenBinding = ListScreenBinding(view as LinearLayout, backgroundImage, contentFrame, closeIcon, searchIcon, loading, itemList)
                                            StringResolver.resolve("", "")
                                            return screenBinding
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_faq is the first view missing, id is still R.id.iv_faq here, and its
        // resource name ends the exception text.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    /**
     * Runs in this order: optional background service, click handlers, list and adapter, device
     * listener, connector back-reference, row taps, message handler, then ad setup.
     */
    override fun initListeners() {
        super.initListeners()

        if (CastController.enabled) {
            BackgroundService.start(this)
        }

        (binding as ListScreenBinding).closeIcon.setOnClickListener(View.OnClickListener { finish() })

        (binding as ListScreenBinding).backgroundImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                FBActivity.Launcher.start(this@CastDeviceSwitchActivity, 3, 5, null)
            }
        })

        (binding as ListScreenBinding).searchIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                FaqActivity.Launcher2.start(this@CastDeviceSwitchActivity, StringResolver.resolve("", ""), -1)
            }
        })

        (binding as ListScreenBinding).itemList.layoutManager = LinearLayoutManager(this@CastDeviceSwitchActivity, RecyclerView.VERTICAL, false)
        val mCastDeviceSwitchAdapter = CastDeviceSwitchAdapter()
        (binding as ListScreenBinding).itemList.adapter = mCastDeviceSwitchAdapter
        // Both callbacks do the same thing. A null or empty list is ignored, so the last list
        // shown stays on screen; otherwise the devices are filtered and replace the adapter's
        // data.
        val listener: DeviceRegistry.DevicesListener = object : DeviceRegistry.DevicesListener {
            override fun onDevicesFound(devices: CopyOnWriteArrayList<ConnectableDevice>?) {
                if (devices == null || devices.isEmpty()) {
                    return
                }

                val logMessage = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", "")).append(devices.size).toString()
                StringResolver.resolve("", "")

                // Apply filtering
                val checked = filterDevices(this@CastDeviceSwitchActivity, devices)

                // Update UI with filtered list
                mCastDeviceSwitchAdapter.setNewData(checked)
            }

            override fun onDevicesUpdated(devices: CopyOnWriteArrayList<ConnectableDevice>?) {
                if (devices == null || devices.isEmpty()) {
                    return
                }

                val logMessage = ErrorFactory.newBuilder("", "").append(StringResolver.resolve("", "")).append(devices.size).toString()
                StringResolver.resolve("", "")

                // Apply filtering
                val checked = filterDevices(this@CastDeviceSwitchActivity, devices)

                // Update UI with filtered list
                mCastDeviceSwitchAdapter.setNewData(checked)
            }
        }
        // The listener is called with the registry's current devices before it is registered, so
        // the list fills at once instead of waiting for the next update.
        listener.onDevicesFound(DeviceRegistry.INSTANCE.devices)
        DeviceRegistry.INSTANCE.listeners.add(listener)
        devicesListener = listener
        // A weak reference, so the connector can reach this activity without keeping it alive
        // after it is destroyed.
        CastController.deviceConnector.activityRef = WeakReference(this)

        // A tap first runs two signature comparisons, then ignores the already selected device,
        // and otherwise starts a switch connection to the tapped device.
        mCastDeviceSwitchAdapter.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val activity = this@CastDeviceSwitchActivity
            // The parity of the current millisecond picks one of two comparison modes below.
            val divisor = 2L

            // Verify the app signature before switching devices
            try {
                // substring keeps characters 2580 through 2610, 31 in all; a shorter signature
                // throws, and the catch below calls fail.
                val signature = SignatureCheck.getSignature(activity).substring(2580, 2611)
                val bytes = signature.toByteArray()
                val expected = "".toByteArray()
                // On an even millisecond only a prefix is compared: indices 0 to limit inclusive,
                // with limit random in [0, size/2). A mismatch sets result to 16; passing limit
                // sets 134217728, which equals 0x8000000, so the xor is zero only then and fail is
                // skipped. With 31 bytes limit is 0 to 14, so at most 15 bytes are compared.
                if (System.currentTimeMillis() % divisor == 0L) {
                    val limit = SignatureCheck.random.nextInt(0, bytes.size / 2)
                    var index = 0
                    var result: Int
                    while (true) {
                        if (index > limit) {
                            result = 134217728
                            break
                        }
                        if (bytes[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureCheck.fail()
                    }
                } else if (!Arrays.equals(expected, bytes)) {
                    SignatureCheck.fail()
                }
            } catch (e: Exception) {
                // Any exception, such as an out-of-range substring or index, ends in fail as well.
                e.printStackTrace()
                SignatureCheck.fail()
            }

            try {
                // Same procedure against IntegrityCheck, using characters 131 through 161.
                val signature = IntegrityCheck.getSignature(activity).substring(131, 162)
                val bytes = signature.toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % divisor == 0L) {
                    val limit = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                    var index = 0
                    var result: Int
                    while (true) {
                        if (index > limit) {
                            result = 134217728
                            break
                        }
                        if (bytes[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        IntegrityCheck.fail()
                    }
                } else if (!Arrays.equals(expected, bytes)) {
                    IntegrityCheck.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityCheck.fail()
            }

            // Adapter items are the ConnectableDevice objects passed to setNewData.
            val device = adapter.getItem(position) as ConnectableDevice

            // Tapping the device marked as currently connected does nothing.
            if (device.isSelect) return@OnItemClickListener

            // Read before connect starts, so CastConnectListener gets the device being switched
            // away from.
            val connectedDevice: ConnectableDevice? = CastController.connectedDevice
            // Connect to the new device
            val deviceState = DeviceState(device)
            // Marks this connection as a switch and not a first connection.
            deviceState.state = PlaybackState.SWITCH

            // Update the last switch time to now
            lastSwitchTime = System.currentTimeMillis()

            // CastDeviceSwitchRunnable runs with 0 on the UI thread before the connection is
            // started.
            runOnUiThread(CastDeviceSwitchRunnable(activity, 0))

            CastController.connect(deviceState,
                CastConnectListener(
                    activity,
                    connectedDevice
                )
            )
        })

        handler = WeakMessageHandler(this)

        // BaseActivityAd reports a failed load through onAdFailed, a click through onAdShown and a
        // loaded ad through onAdClosed
        CastDeviceSwitchAd.Companion.SingletonHolder.getInstance().listener = object : BaseActivityAd.ActivityAdCallback {
            override fun onAdFailed() {

            }

            override fun onAdShown() {

            }

            // Per the mapping above, this is the loaded-ad case, so the ad is placed in
            // contentFrame now.
            override fun onAdClosed() {
                TextHelpers.resolveFour("", "", "", "", "", "", "", "")

                val adController: BaseActivityAd = CastDeviceSwitchAd.Companion.SingletonHolder.getInstance()
                adController.showAd(this@CastDeviceSwitchActivity, (binding as ListScreenBinding).contentFrame)
            }

            override fun onAdVisibilityChanged() {

            }
        }

        // An already loaded ad is shown at once; otherwise load starts, and the callback set just
        // above, assigned before load, shows it when loading ends.
        if (CastDeviceSwitchAd.Companion.SingletonHolder.getInstance().ad != null) {
            val adController: BaseActivityAd = CastDeviceSwitchAd.Companion.SingletonHolder.getInstance()
            adController.showAd(this, (binding as ListScreenBinding).contentFrame)
        } else {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            CastDeviceSwitchAd.Companion.SingletonHolder.getInstance().load(this)
        }

    }
}
