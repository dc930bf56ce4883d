package app.cast.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ads3.ActionDispatcher
import app.ads3.AdTaskDispatcher
import app.base.BaseFragment
import app.binding.MainBinding
import app.dialog.NoticeDialog
import app.dialog.PairingCodeDialog
import app.dialog.PinDialog
import app.dialog.VpnDialog
import app.dispatch.ActionRunnable
import app.dispatch.TaskDispatcher
import app.media.TaskExecutor
import app.rate.BillingHelper
import app.ui2.DeviceAdapter
import app.util.CommonUtils
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import device.state.DeviceConnector
import device.state.DeviceRegistry
import model.BrandInfo
import model.CacheEntry
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver
import vo.Callback
import vo.NetworkUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Second step of WifiSearchActivity: searches the TVs on the Wi-Fi (DiscoveryManager), lists them
 * and connects to the one picked (DeviceConnector, answered through CastDeviceListener); a
 * connected TV opens its Wi-Fi remote (or, from the IR remote setup, its IR remote editor).
 */
class WifiSearchFragment : BaseFragment<MainBinding>(), DiscoveryManagerListener,
    DeviceRegistry.DevicesListener, DeviceAdapter.DeviceSelectListener {

    companion object {
        const val NO_FLAG = 0

        /** How long a connection may take before it counts as failed. */
        const val CONNECT_TIMEOUT_MS = 15000L
    }

    // What the host passed in (WifiSearchActivity.showStep)
    var showTutorial = false
    var isSkipAllowed = false
    var sourceType = -1
    var remoteParams: BrandInfo? = null
    var isTvMode = false

    /** The remote being made from the IR remote setup (WifiSearchActivity hands it to EditRemoteActivity). */
    var deviceInfo: CacheEntry? = null

    // Dialogs
    var progressDialog: ProgressDialog? = null
    var loadingDialog: NoticeDialog? = null
    var promptDialog: PairingCodeDialog? = null
    var activeDialog: Dialog? = null

    var uiHandler: Handler? = null

    /** Message id of the pending ad placeholder timeout, dropped once an ad shows. */
    val maxRetries = 3

    /** Fires when connecting takes too long. */
    val retryRunnable: Runnable = Runnable { TaskExecutor.instance.execute(DatabaseLoader(this, 0)) }

    /** The remotes saved before (loaded by DatabaseLoader), to reopen a known TV. */
    val pendingActions: MutableList<CacheEntry> = CopyOnWriteArrayList()

    /** The TV being connected, and which TVs a connection was asked for. */
    var pendingDevice: ConnectableDevice? = null
    val deviceStates: MutableMap<ConnectableDevice, Boolean> = HashMap()

    /** A connected TV that still waits for the answer of its own protocol (Fire TV). */
    var selectedDevice: ConnectableDevice? = null

    var gridLayoutManager: GridLayoutManager? = null
    var adapter: DeviceAdapter? = null

    var isListEmpty = false
    var lastNetworkState = true
    var networkCallback: NetworkStateCallback? = null

    /** Answer of the Fire TV protocol after connecting: paired (the remote opens) or not. */
    val resultCallback: Callback = object : Callback {
        override fun onSuccess(result: String) {
            val device = selectedDevice ?: return
            activity?.runOnUiThread(ActionRunnable(this@WifiSearchFragment, device, result, 12))
        }

        override fun onFailure(error: String) {
            val host = activity ?: return
            host.runOnUiThread {
                hideLoading()
                if (isAdded) {
                    PinDialog.Factory.getInstance(host).show()
                }
            }
        }

        override fun onComplete() {
        }
    }

    override fun getKey(): String = StringResolver.resolve("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MainBinding {
        return MainBinding.bind(inflater.inflate(R.layout.fragment_wifi_search, container, false))
    }

    override fun setupViews() {
        val args = arguments
        if (args != null) {
            showTutorial = args.getBoolean(StringResolver.resolve("", ""), false)
            isSkipAllowed = args.getBoolean(StringResolver.resolve("", ""), false)
            sourceType = args.getInt(StringResolver.resolve("", ""), -1)
            remoteParams = args.getParcelable(StringResolver.resolve("", ""))
            isTvMode = args.getBoolean(StringResolver.resolve("", ""), false)
        }
        uiHandler = Handler(Looper.getMainLooper())
        val host = activity ?: return
        val layoutManager = GridLayoutManager(host, 1)
        gridLayoutManager = layoutManager
        binding.contentView.layoutManager = layoutManager
        val deviceAdapter = DeviceAdapter(host, this)
        adapter = deviceAdapter
        binding.contentView.adapter = deviceAdapter
        binding.rootLayout.post(LayoutUpdater(this, 1))
        Thread(DatabaseLoader(this, 1)).start()
    }

    override fun setupListeners() {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener(BackKeyListener(this))
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (manager != null) {
            val callback = NetworkStateCallback(this)
            try {
                manager.registerDefaultNetworkCallback(callback)
                networkCallback = callback
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        DeviceRegistry.INSTANCE.listeners.addIfAbsent(this)
        startSearch()
    }

    override fun onDestroyView() {
        stopSearch()
        DeviceRegistry.INSTANCE.listeners.remove(this)
        uiHandler?.removeCallbacksAndMessages(null)
        val callback = networkCallback
        if (callback != null) {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            try {
                manager?.unregisterNetworkCallback(callback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            networkCallback = null
        }
        progressDialog?.dismiss()
        loadingDialog?.dismiss()
        promptDialog?.dismiss()
        activeDialog?.dismiss()
        super.onDestroyView()
    }

    /** Starts looking for TVs (a VPN hides them: then the VPN dialog shows first). */
    fun startSearch() {
        val host = activity ?: return
        if (isVpnActive(host)) {
            host.runOnUiThread(ActionTask(host, this))
            return
        }
        DiscoveryManager.init(host)
        val manager = DiscoveryManager.getInstance()
        manager.addListener(this)
        manager.start()
        DelayedUiTask(this, 0).run()
    }

    fun stopSearch() {
        try {
            val manager = DiscoveryManager.getInstance()
            manager.removeListener(this)
            manager.stop()
        } catch (e: IllegalStateException) {
            // never started
        }
        if (view != null) {
            binding.loadingBar.clearAnimation()
            binding.loadingBar.visibility = android.view.View.INVISIBLE
        }
    }

    /** Shows the TVs found so far. */
    fun refreshDeviceList() {
        val found = try {
            DiscoveryManager.getInstance().allDevices.values.toMutableList()
        } catch (e: IllegalStateException) {
            mutableListOf()
        }
        adapter?.updateDevices(found)
    }

    /** Forgets the TVs shown. */
    fun clearResults() {
        deviceStates.clear()
        adapter?.updateDevices(mutableListOf())
    }

    /** Tells what the search came to in the label above the list, and lists the TVs again. */
    fun showResult(message: String) {
        if (view == null) {
            return
        }
        binding.labelView.text = message
        refreshDeviceList()
    }

    fun hideLoading() {
        activity?.runOnUiThread(DelayedUiTask(this, 1))
    }

    /** Hands a TV found to DeviceRegistry and tells its listeners (CastDeviceSwitchActivity lists them). */
    fun shareDevice(device: ConnectableDevice) {
        val registry = DeviceRegistry.INSTANCE
        registry.devices.addIfAbsent(device)
        registry.listeners.forEach { it.onDevicesFound(registry.devices) }
    }

    // DiscoveryManagerListener
    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
        refreshDeviceList()
        shareDevice(device)
    }

    override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
        refreshDeviceList()
        shareDevice(device)
    }

    override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
        refreshDeviceList()
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {
        CommonUtils.logActivity(StringResolver.resolve("", "") + error)
        TaskExecutor.instance.execute(LayoutUpdater(this, 0))
    }

    // DeviceRegistry.DevicesListener: the device list was cleared
    override fun onDevicesUpdated(devices: CopyOnWriteArrayList<ConnectableDevice>) {
        activity?.runOnUiThread { clearResults() }
    }

    /** A TV was picked in the list: connects to it. */
    override fun onDeviceSelected(connectableDevice: ConnectableDevice?) {
        val device = connectableDevice ?: return
        val host = activity ?: return
        pendingDevice = device
        deviceStates.clear()
        deviceStates[device] = true
        selectedDevice = null
        DialogTask(this, 1).run()
        uiHandler?.removeCallbacks(retryRunnable)
        uiHandler?.postDelayed(retryRunnable, CONNECT_TIMEOUT_MS)
        DeviceConnector.getInstance().connect(host, device, false, CastDeviceListener(device, this))
    }

    /** The picked TV is connected ([code]: what its own protocol answered, if any). */
    fun onDeviceSelected(device: ConnectableDevice, code: String?) {
        activity?.runOnUiThread {
            hideLoading()
            launchDeviceConnection(device, code)
        }
    }

    /** Connecting failed: closes the dialogs and says why. */
    fun onConnectFailed(message: String?) {
        uiHandler?.removeCallbacks(retryRunnable)
        deviceStates.clear()
        hideLoading()
        val host = activity ?: return
        host.runOnUiThread(TaskDispatcher(this, message, host, 15))
    }

    /**
     * Opens the connected TV: asks it what it is, then reopens its saved remote or saves a new one
     * (ActionDispatcher), or, from the IR remote setup, goes on to the remote editor (AdTaskDispatcher).
     */
    fun launchDeviceConnection(device: ConnectableDevice, code: String?) {
        val host = activity ?: return
        if (host.isFinishing || host.isDestroyed) {
            return
        }
        uiHandler?.removeCallbacks(retryRunnable)
        deviceStates.remove(device)
        stopSearch()
        val entry = CacheEntry()
        entry.name = device.friendlyName
        entry.ipAddress = device.ipAddress
        entry.port = device.port
        entry.deviceId = device.id
        entry.serviceNames = device.connectedServiceNames
        entry.uuid = device.uuid
        entry.deviceType = BillingHelper.PurchaseChecker.getDeviceType(device)
        entry.launchKey = code ?: device.id
        val session = DeviceConnector.getInstance().activeDevice
        if (isTvMode) {
            val callback = AdTaskDispatcher(0, entry, this)
            if (session == null) callback.onResult(null) else session.fetchRunningApp(callback)
        } else {
            val dispatcher = ActionDispatcher(0, entry, this)
            if (session == null) {
                dispatcher.dispatch(null)
            } else {
                session.fetchRunningApp { details -> host.runOnUiThread { dispatcher.dispatch(details) } }
            }
        }
    }

    private fun isVpnActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)
    }

    /** The VPN dialog: opens the system settings, or searches again once the VPN is off. */
    class DialogStateListener(val fragment: WifiSearchFragment) : VpnDialog.VpnDialogListener {
        override fun onSettingsOpened() {
            val host = fragment.activity ?: return
            try {
                host.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
            } catch (e: Exception) {
                host.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
        }

        override fun onCheckVpn(dialog: VpnDialog) {
            dialog.dismiss()
            fragment.activeDialog = null
            if (NetworkUtils.isWifiConnected(fragment.context)) {
                fragment.startSearch()
            }
        }
    }
}
