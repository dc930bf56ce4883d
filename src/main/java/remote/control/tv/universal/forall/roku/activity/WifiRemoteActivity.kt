/*
 * Runs the Wi-Fi remote screen for one saved remote. initViews reads the launch extras;
 * initListeners wires the header and tabs, registers a Wi-Fi network callback, picks the control
 * fragment from the active device and then calls connectDevice. The active device lives in the
 * DeviceConnector singleton and is read again by isWifiReady, connectToDevice and the connect
 * callback. Connection events arrive on DeviceConnectCallback, which moves its view work onto the
 * UI thread, dismisses the dialogs and marks the screen connected. The tabs swap between
 * currentControlFragment and a fresh AppInfoFragment, and text, digits or speech go to the TV
 * through connectToDevice.
 */
package remote.control.tv.universal.forall.roku.activity

import am.DeviceTypes
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.CardBinding
import app.cast.ui.AppInfoFragment
import app.cast.ui.BaseRemoteFragment
import app.cast.ui.FireTvWifiRemoteFragment
import app.cast.ui.RokuWifiRemoteFragment
import app.cast.ui.WifiRemoteTouchpadFragment
import app.cast.ui.WifiRemoteTouchpadFragment2
import app.dialog.LoadingDialog
import app.dialog.NoticeDialog
import app.dialog.PairingCodeDialog
import app.dispatch.CallbackAdapter
import app.listeners.WifiNetworkCallback
import app.listeners.WifiRemoteDialogTask
import com.connectsdk.device.ConnectableDevice
import device.state.ConnectListenerAdapter
import device.state.DeviceConnector
import device.state.DeviceSelectionHandler
import model.CacheEntry
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.widget.MarqueeTextView
import remote.control.tv.universal.forall.roku.widget.RemoteTabView
import strings.StringResolver
import vo.ConnectCallback
import vo.ListCallback

/**
 * Wi-Fi remote of one saved remote: a header (back, title, connect), a card asking to connect
 * while no TV is connected, the remote fragment of the connected TV's kind (Roku, Fire TV, Sony
 * touch pad, the others) or the TV's channels/apps (AppInfoFragment), switched by the tab view.
 */
class WifiRemoteActivity : AdActivity2<CardBinding>() {

    /** The saved remote this screen was opened for (saved again by PlatformTask kind 7). */
    var deviceRecord: CacheEntry? = null
    var isNewDevice = false
    var closeOnBack = false
    /**
     * Passed into the control fragment's arguments; startWithDefaults forces it to false when bit
     * 16 of its flags is set.
     */
    var remoteMode = false
    /**
     * Shown once as a short toast from initListeners when it is neither null nor empty.
     */
    var errorMessage: String? = null

    /**
     * Its error row is shown by onWaiting, and it is dismissed on confirm, on connect and in
     * onDestroy.
     */
    var loadingDialog: PairingCodeDialog? = null
    var dialog: NoticeDialog? = null
    /**
     * Created once by connectDevice and reused on later calls.
     */
    var progressDialog: Dialog? = null

    /**
     * Set by showControlFragment; the tabs show or hide it, and onConnected hands it the
     * capability map when it is a WifiRemoteTouchpadFragment2.
     */
    var currentControlFragment: BaseRemoteFragment<*>? = null
    /**
     * Replaced by a new instance on each showAppInfo, and the old one is removed in the same
     * transaction.
     */
    var appInfoFragment: AppInfoFragment? = null

    /** Whether the TV reports itself as a TV (volume keys shown on the Roku remote). */
    var started = false
    /**
     * True from the moment connectDevice finds a device until setConnectedState or onFailed runs.
     */
    var connecting = false
    /**
     * isInForeground spans onResume to onStop, while resumed spans only onResume to onPause; the
     * ad check reads resumed.
     */
    var isInForeground = false
    var resumed = false
    /**
     * onActivityResult takes speech results only with this code (1001) and ignores all other
     * codes.
     */
    val searchRequestCode = SEARCH_REQUEST_CODE

    /**
     * Held so onDestroy can unregister it; stays null if registering failed.
     */
    var networkCallback: WifiNetworkCallback? = null
    /**
     * One instance, given to both ConnectListenerAdapter and DeviceSelectionHandler in
     * connectDevice.
     */
    val connectCallback = DeviceConnectCallback(this)
    var actionCount = 0
    var lastAdTime = 0L

    override fun getLayoutId(): Int = R.layout.activity_wifi_remote

    override fun createBinding(): CardBinding {
        val view = layoutInflater.inflate(R.layout.activity_wifi_remote, null, false)
        // Throws a NullPointerException naming the missing resource when an id is absent; the
        // arguments below are positional, in CardBinding's constructor order.
        fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException(StringResolver.resolve("", "") + view.resources.getResourceName(id))
        return CardBinding(
            view as ConstraintLayout,
            find<ImageView>(R.id.iv_logo),
            find<LinearLayout>(R.id.ll_info),
            find<CardView>(R.id.card_view),
            find<FrameLayout>(R.id.fragment_container),
            find<MarqueeTextView>(R.id.tv_info),
            find<ImageView>(R.id.iv_left),
            find<ImageView>(R.id.iv_right),
            find<RemoteTabView>(R.id.tab_view),
            find<MarqueeTextView>(R.id.tv_title),
            find<MarqueeTextView>(R.id.tv_subtitle)
        )
    }

    override fun initViews() {
        // Read with the same keys Launcher.start writes. A missing or non-CacheEntry extra gives a
        // null record and a null title, and the flags default to false.
        deviceRecord = intent.getSerializableExtra(StringResolver.resolve("", "")) as? CacheEntry
        isNewDevice = intent.getBooleanExtra(StringResolver.resolve("", ""), false)
        closeOnBack = intent.getBooleanExtra(StringResolver.resolve("", ""), false)
        remoteMode = intent.getBooleanExtra(StringResolver.resolve("", ""), false)
        errorMessage = intent.getStringExtra(StringResolver.resolve("", ""))
        binding.titleText.text = deviceRecord?.brand?.name
    }

    override fun initListeners() {
        super.initListeners()
        binding.leftIcon.setOnClickListener { onBackPressed() }
        binding.rightIcon.setOnClickListener { startSearch() }
        binding.cardView.setOnClickListener { startSearch() }
        binding.tabView.setListener(object : RemoteTabView.TabListener {
            override fun onRemoteClick() = showRemote(true)
            override fun onTouchClick() = showRemote(false)
            override fun onChannelClick() = showAppInfo(0)
            override fun onAppClick() = showAppInfo(1)
        })
        if (!errorMessage.isNullOrEmpty()) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
        }
        // The order matters: the control fragment is picked from whichever device is active at
        // this point, before connectDevice starts connecting.
        registerNetworkCallback()
        showControlFragment()
        connectDevice()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        isInForeground = true
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onStop() {
        isInForeground = false
        super.onStop()
    }

    override fun onDestroy() {
        networkCallback?.let {
            // A failure is caught and printed so the rest of the teardown, dismissing the three
            // dialogs, still runs.
            try {
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        networkCallback = null
        loadingDialog?.dismiss()
        dialog?.dismiss()
        progressDialog?.dismiss()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == searchRequestCode && resultCode == Activity.RESULT_OK) {
            // Only the first recognition result is used; a missing list or an empty text sends
            // nothing. The text is typed on the TV with isGpt false, so it does not count toward
            // ads.
            val spoken = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            if (!spoken.isNullOrEmpty()) {
                connectToDevice(spoken, false)
            }
        }
    }

    private fun registerNetworkCallback() {
        // No ConnectivityManager means no callback. The request covers the Wi-Fi transport only,
        // and the callback is kept only once registering succeeds.
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        val callback = WifiNetworkCallback(this)
        try {
            manager.registerNetworkCallback(request, callback)
            networkCallback = callback
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The remote fragment that fits the connected TV's kind
    fun showControlFragment() {
        val device = DeviceConnector.getInstance().activeDevice?.device
        // Checked in order, so a saved record of kind 6 (FIRE_TV_KIND) gets the Fire TV remote
        // whatever the active device is; after that come Roku, Sony, and the second touch pad for
        // everything else.
        val fragment: BaseRemoteFragment<*> = when {
            deviceRecord?.kind == FIRE_TV_KIND -> FireTvWifiRemoteFragment()
            DeviceTypes.isRoku(device) -> RokuWifiRemoteFragment()
            DeviceTypes.isSony(device) -> WifiRemoteTouchpadFragment()
            else -> WifiRemoteTouchpadFragment2()
        }
        val height = resources.displayMetrics.heightPixels
        fragment.arguments = Bundle().apply {
            // The scale is screen height over the 686 design height: 2058 px gives 3.0 and 1372 px
            // gives 2.0; the raw height goes in as well.
            putFloat(StringResolver.resolve("", ""), height / DESIGN_HEIGHT)
            putInt(StringResolver.resolve("", ""), height)
            putBoolean(StringResolver.resolve("", ""), closeOnBack)
            putBoolean(StringResolver.resolve("", ""), remoteMode)
        }
        currentControlFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    // Remote keys (true) or the touch pad (false) of the current remote fragment
    fun showRemote(keys: Boolean) {
        // Does nothing before showControlFragment has run.
        val fragment = currentControlFragment ?: return
        val transaction = supportFragmentManager.beginTransaction()
        appInfoFragment?.let { transaction.hide(it) }
        // Both tabs show the same fragment; the flag only picks onShown for keys or onHidden for
        // the touch pad. The app list is hidden, not removed.
        transaction.show(fragment).commitAllowingStateLoss()
        if (keys) fragment.onShown() else fragment.onHidden()
    }

    // The TV's channels (0) or apps (1)
    fun showAppInfo(sourceId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // The control fragment is hidden, not removed, so showRemote can bring it back with its
        // state.
        currentControlFragment?.let { transaction.hide(it) }
        appInfoFragment?.let { transaction.remove(it) }
        val fragment = AppInfoFragment()
        fragment.sourceId = sourceId
        appInfoFragment = fragment
        transaction.add(R.id.fragment_container, fragment).commitAllowingStateLoss()
    }

    /**
     * False when no device is active.
     */
    fun isWifiReady(): Boolean = DeviceConnector.getInstance().activeDevice?.isConnected == true

    // Connects to the TV picked on the search screen, or reuses the session already connected to it
    fun connectDevice() {
        val connector = DeviceConnector.getInstance()
        val device = connector.activeDevice?.device
        // With no chosen device, only the connect card is shown, and connecting keeps its previous
        // value.
        if (device == null) {
            binding.cardView.visibility = View.VISIBLE
            return
        }
        connecting = true
        if (progressDialog == null) {
            progressDialog = LoadingDialog.Factory.create(this)
        }
        // The spinner is shown only when the active session is not already connected; the
        // selection is handled either way.
        if (!isWifiReady()) progressDialog?.show()
        val adapter = ConnectListenerAdapter(connector, connectCallback, this)
        DeviceSelectionHandler(connector, this, connectCallback, adapter).handleDeviceSelected(device)
    }

    fun startSearch() {
        WifiSearchActivity.WifiSearchLauncher.launch(this, deviceRecord?.brand, false, false)
    }

    // Types [text] into the TV's text field
    fun connectToDevice(text: String, isGpt: Boolean) {
        val session = DeviceConnector.getInstance().activeDevice
        // Without a connected session, the text is dropped and the search screen opens instead.
        if (session == null || !session.isConnected) {
            startSearch()
            return
        }
        // Only isGpt sends count toward ads; the text is sent with a null listener.
        if (isGpt) countActionAndShowAd()
        session.sendText(text, null)
    }

    fun connectByAddress(text: String) = connectToDevice(text, false)

    // A digit picked on the number pad
    fun connectById(id: Int) = connectToDevice(id.toString(), false)

    fun onItemSelected() = countActionAndShowAd()

    fun countActionAndShowAd() {
        // Every tenth counted action tries an ad. Example: the tenth at time T shows one
        // (lastAdTime starts at 0); the twentieth at T + 45 s is skipped (under 60 000 ms) and
        // that slot is lost; the thirtieth at T + 70 s shows one.
        actionCount++
        if (actionCount % ACTIONS_PER_AD == 0) showAdIfNeeded()
    }

    fun showAdIfNeeded() {
        val now = System.currentTimeMillis()
        // Skipped while the screen is not resumed, and within 60 s of the last ad shown.
        if (!resumed || now - lastAdTime < AD_INTERVAL_MS) return
        lastAdTime = now
        showAdIfNeeded(this, getAdPlacement())
    }

    fun setConnectedState(device: ConnectableDevice?) {
        connecting = false
        // A null device gives an empty name in the connected_to text.
        binding.subtitleText.text = getString(R.string.connected_to, device?.friendlyName ?: "")
        // runOnUiThread runs WifiRemoteDialogTask kind 2 at once when called on the UI thread and
        // posts it otherwise.
        runOnUiThread(WifiRemoteDialogTask(this, 2))
    }

    /** What the connection to the TV tells this screen. */
    class DeviceConnectCallback(val activity: WifiRemoteActivity) : ConnectCallback {
        override fun onDeviceStatus(device: ConnectableDevice?, onScreen: Boolean) {
            // Kind 1 when the device reports onScreen, 0 otherwise.
            activity.runOnUiThread(WifiRemoteDialogTask(activity, if (onScreen) 1 else 0))
        }

        override fun onWaiting() {
            activity.runOnUiThread { activity.loadingDialog?.setErrorVisible(true) }
        }

        override fun onFailed(message: String?) {
            // connecting is cleared on the caller's thread, and PlatformTask kind 6 gets the
            // message on the UI thread.
            activity.connecting = false
            activity.runOnUiThread(com.vungle.ads.internal.platform.PlatformTask(6, activity, message))
        }

        override fun onMessage(message: String?) {
            activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
        }

        override fun onConfirmed(confirmed: Boolean?) {
            activity.runOnUiThread {
                activity.loadingDialog?.dismiss()
                activity.dialog?.dismiss()
            }
        }

        override fun onConnected(device: ConnectableDevice?, capabilities: HashMap<String, Boolean>?) {
            // The dialogs close and the screen is marked connected before the capability map
            // enables keys. Only a WifiRemoteTouchpadFragment2 receives the map, and a null map is
            // skipped.
            activity.runOnUiThread {
                activity.loadingDialog?.dismiss()
                activity.dialog?.dismiss()
                activity.setConnectedState(device)
                val fragment = activity.currentControlFragment
                if (fragment is WifiRemoteTouchpadFragment2 && capabilities != null) {
                    fragment.applyEnabledKeys(capabilities)
                }
            }
            // Requested on the callback's thread, outside the UI block; only non-null details go
            // on to CallbackAdapter kind 0.
            DeviceConnector.getInstance().activeDevice?.fetchRunningApp(ListCallback { details ->
                if (details != null) CallbackAdapter(activity, 0).onResultReceived(details)
            })
        }
    }

    companion object Launcher2 {
        const val defaultRequestFlag = 0
        const val SEARCH_REQUEST_CODE = 1001
        const val FIRE_TV_KIND = 6
        /**
         * The design height that showControlFragment measures the control fragment's scale
         * against.
         */
        const val DESIGN_HEIGHT = 686f
        /**
         * Ad throttling: every tenth counted action, at least 60 000 ms (one minute) apart.
         */
        const val ACTIONS_PER_AD = 10
        const val AD_INTERVAL_MS = 60_000L

        @JvmStatic
        fun start(activity: Activity, entry: CacheEntry, isNewDevice: Boolean, closeOnBack: Boolean) =
            Launcher.start(activity, entry, isNewDevice, closeOnBack)

        /**
         * Only bit 16 of defaults is read, and it forces remoteMode to false: 16 or 24 gives
         * false, while 8 passes remoteMode through.
         */
        @JvmStatic
        fun startWithDefaults(
            activity: Activity, entry: CacheEntry, isNewDevice: Boolean, closeOnBack: Boolean,
            remoteMode: Boolean, defaults: Int
        ) = Launcher.start(activity, entry, isNewDevice, closeOnBack, if ((defaults and 16) != 0) false else remoteMode)

        @JvmStatic
        fun start4(
            activity: Activity, entry: CacheEntry, isNewDevice: Boolean, closeOnBack: Boolean,
            remoteMode: Boolean, errorMessage: String?
        ) = Launcher.start(activity, entry, isNewDevice, closeOnBack, remoteMode, errorMessage)
    }

    object Launcher {
        @JvmStatic
        fun start(
            activity: Activity, entry: CacheEntry, isNewDevice: Boolean, closeOnBack: Boolean,
            remoteMode: Boolean = false, errorMessage: String? = null
        ) {
            // The keys match the five reads in initViews. remoteMode defaults to false and
            // errorMessage to null, for which getStringExtra returns null and the toast is
            // skipped.
            val intent = Intent(activity, WifiRemoteActivity::class.java)
            intent.putExtra(StringResolver.resolve("", ""), entry)
            intent.putExtra(StringResolver.resolve("", ""), isNewDevice)
            intent.putExtra(StringResolver.resolve("", ""), closeOnBack)
            intent.putExtra(StringResolver.resolve("", ""), remoteMode)
            intent.putExtra(StringResolver.resolve("", ""), errorMessage)
            activity.startActivity(intent)
        }
    }
}
