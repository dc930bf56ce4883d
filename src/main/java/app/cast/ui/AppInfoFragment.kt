/*
 * Shows the TV's items as DeviceInfo entries in a two-column grid, with a loading header shown
 * while they are fetched. showLoading stores the selection flags and sourceId; if the view is not
 * ready, it sets pendingRefresh and onViewCreated replays it. Otherwise it schedules
 * EmptyStateRunnable six seconds later through a WeakMessageHandler and plays the Lottie loading
 * animation. It then asks DeviceConnector's active device for its app list through a
 * ListLoadCallback wrapped in a CallbackAdapter. A tapped item finishes the activity, opens
 * PayActivity, or launches the app on the TV. onDestroyView cancels the delayed runnable.
 */
package app.cast.ui

import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ChannelAdapter
import app.base.BaseFragment
import billing.BillingHelper
import app.binding.RecyclerLayoutBinding
import app.binding.WifiLoadingBinding
import app.lifecycle.CallbackAdapter
import device.state.DeviceConnector
import device.state.DeviceInfo
import layout.ViewInflater
import app.ads3.ListLoadCallback
import security.Integrity
import signature.IntegrityCheck
import strings.StringResolver
import app.ui.GridSpacingItemDecoration
import util.FreeTrial
import app.rate.WeakMessageHandler
import java.util.Arrays
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class AppInfoFragment : BaseFragment<RecyclerLayoutBinding>(), WeakMessageHandler.MessageListener {
    /**
     * Set when showLoading runs before the view exists; onViewCreated then calls showLoading again
     * with the stored flags and sourceId.
     */
    var pendingRefresh = false
    var handler: WeakMessageHandler<AppInfoFragment?>? = null
    /**
     * showLoading returns early while this is true; only a call with force = true clears it first.
     */
    var loadStarted = false
    var sourceId = 0
    var adapter: ChannelAdapter? = null
    var finishOnSelect = false
    var payRequired = false
    val items = ArrayList<DeviceInfo>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getKey(): String {
        return StringResolver.resolve("", "")
    }

    /**
     * Binds the two required children by id; missingId records the first one not found, so the
     * exception can name it. Example: if empty_layout is present but recycler_view is absent,
     * missingId becomes recycler_view and that resource name is appended to the message.
     */
    override fun inflateBinding(parent: LayoutInflater, container: ViewGroup?): RecyclerLayoutBinding {
        val view = ViewInflater.inflate("", "", parent, R.layout.fragment_app_info, container, false)
        var missingId = R.id.empty_layout
        val emptyLayout = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.empty_layout)
        if (emptyLayout != null) {
            val emptyBinding = WifiLoadingBinding.bind(emptyLayout)
            val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            if (recyclerView != null) {
                return RecyclerLayoutBinding(view as ConstraintLayout, emptyBinding, recyclerView)
            }
            missingId = R.id.recycler_view
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringResolver.resolve("", "").concat(resourceName))
    }

    override fun setupViews() {
        val activity = this.activity
        if (activity != null) {
            Integrity.check(activity)
            // Tamper check: part of the value from IntegrityCheck must match the expected bytes
            try {
                // The range 2039 until 2070 takes 31 characters; a shorter value throws, and the
                // catch below treats that as a failure.
                val s = IntegrityCheck.readSignature(activity).substring(2039, 2070)
                val charset = Charsets.UTF_8
                val bytes = s.toByteArray(charset)
                val expected = "".toByteArray(charset)
                // The parity of the current time decides whether a random-length prefix or the
                // whole array is compared.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // Half of the time only a prefix of random length is compared
                    val end = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                    // The loop compares indices 0 through end inclusive; for example, end = 3
                    // checks four bytes.
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > end) {
                            // 134217728 equals 0x8000000, so the xor below gives zero only when
                            // the loop passed end without a mismatch; a mismatch leaves 16 and
                            // triggers fail.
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
                    // Returning here skips the full-array comparison, so only one of the two
                    // checks runs per call.
                    return
                }
                if (!Arrays.equals(expected, bytes)) {
                    IntegrityCheck.fail()
                }
            } catch (e: Exception) {
                // Any exception, such as an out-of-range substring or index, also calls
                // IntegrityCheck.fail.
                e.printStackTrace()
                IntegrityCheck.fail()
            }
        }
    }

    fun showLoading(force: Boolean, finishOnSelect: Boolean, payRequired: Boolean, sourceId: Int) {
        this.finishOnSelect = finishOnSelect
        this.payRequired = payRequired
        if (force) {
            loadStarted = false
        }
        val sourceId2 = sourceId
        this.sourceId = sourceId2
        // Without an attached fragment and a binding, the flags are stored and the rest of the
        // load is deferred to onViewCreated.
        if (!isAdded || this.isDetached || binding == null) {
            pendingRefresh = true
            return
        }
        if (loadStarted) {
            return
        }
        // The handler is created once and reused, so onDestroyView can cancel everything posted
        // through it.
        if (this.handler == null) {
            this.handler = WeakMessageHandler(this)
        }
        // After 6000 ms, EmptyStateRunnable runs with this sourceId and 0, unless onDestroyView
        // has removed it first.
        handler?.postDelayed(EmptyStateRunnable(this, sourceId2, 0), 6000L)
        if (isAdded && !this.isDetached) {
            binding?.header?.rootView?.setBackgroundDrawable(null)
            binding?.header?.rootView?.visibility = View.VISIBLE
            binding?.header?.loading?.visibility = View.VISIBLE
            binding?.header?.loadingTx?.text = getString(R.string.loading)
            binding?.header?.loadingError?.visibility = View.GONE
            binding?.header?.btnTryToUseWifi?.visibility = View.GONE
            try {
                // Software rendering is forced only on API level 23.
                if (Build.VERSION.SDK_INT == 23) {
                    binding?.header?.loading?.setRenderMode(com.airbnb.lottie.RenderMode.SOFTWARE)
                }
                binding?.header?.loading?.enableMergePathsForKitKatAndAbove(true)
                // A repeat count of -1 makes Lottie loop the animation until it is stopped.
                binding?.header?.loading?.repeatCount = -1
                binding?.header?.loading?.setAnimation(StringResolver.resolve("", ""))
                binding?.header?.loading?.playAnimation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The list is fetched only when the host is WifiRemoteActivity; any other host shows the
        // loading header and nothing more.
        if (this.activity is WifiRemoteActivity) {
            activity as WifiRemoteActivity
            val loadCallback = ListLoadCallback(sourceId2, this, finishOnSelect)
            val connector = DeviceConnector.getInstance()
            val resultCallback = CallbackAdapter(loadCallback, 19)
            val activeDevice = connector.activeDevice
            // With no active device, the callback receives null at once, so the loader handles "no
            // device" through the same result path.
            if (activeDevice == null) {
                resultCallback.onResult(null)
            } else {
                activeDevice.fetchItems(resultCallback)
            }
        }
    }

    override fun onMessage(message: Message) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback and message, including the delayed
        // EmptyStateRunnable, so it cannot run after the view is gone.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (this.pendingRefresh) {
            showLoading(false, finishOnSelect, payRequired, sourceId)
        }
    }

    override fun setupListeners() {
        // The grid has two columns, and the decoration applies dp_19 spacing in both directions
        // for that span count of 2.
        val layoutManager = GridLayoutManager(activity, 2)
        binding!!.recycler.addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_19), resources.getDimensionPixelOffset(R.dimen.dp_19), 2))
        binding!!.recycler.layoutManager = layoutManager
        val hostActivity = activity
        // With no host activity, the adapter is null and the grid stays empty.
        val channelAdapter = if (hostActivity != null) {
            ChannelAdapter(hostActivity, object : ChannelAdapter.ChannelClickListener {
                override fun onItemClick(deviceInfo: DeviceInfo) {
                    // Checks run in order: finishOnSelect finishes the activity, then the paywall
                    // applies when neither billing support nor a free trial is active, and only
                    // then is the item opened.
                    if (finishOnSelect) {
                        hostActivity.finish()
                        return
                    }
                    if (!BillingHelper.isSupported(hostActivity) && !FreeTrial.isActive(hostActivity)) {
                        // payRequired is passed as returnHome to the pay screen.
                        PayActivity.launcher.start(hostActivity, StringResolver.resolve("", ""), returnHome = payRequired)
                        return
                    }
                    if (activity is WifiRemoteActivity) {
                        (activity as WifiRemoteActivity).onItemSelected()
                        // If no device is active, the safe call skips launching the app.
                        DeviceConnector.getInstance().activeDevice?.openItem(deviceInfo)
                    }
                }
            })
        } else null
        adapter = channelAdapter
        binding!!.recycler.adapter = channelAdapter
    }

}

/** String concatenation under the Java name this screen uses. */
private fun String.concat(other: String): String = this + other


/** The TV's app list, handed to [callback] (which forwards it to the list's loader). */
@Suppress("UNCHECKED_CAST")
private fun session.DeviceSession.fetchItems(callback: vo.ListCallback<*>) =
    fetchAppList(callback as vo.ListCallback<List<DeviceInfo>>)

/** Opens the chosen app on the TV. */
private fun session.DeviceSession.openItem(item: DeviceInfo) = launchApp(item)
