package remote.control.tv.universal.forall.roku.fragment

import app.ui2.AudioAdapter
import app.ui2.MediaAdapter
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cast.ui.AudioDialogHandler
import app.cast.ui.AudioDismissListener
import app.cast.ui.AudioSessionTask
import app.ads.BannerAdController
import base.BaseFragment
import bindings.ViewFinder
import app.binding.ItemHeaderBinding
import app.binding.ListBinding
import app.dialog.LoadingDialog
import intents.IntentUtil
import app.media.CastDialogs
import media.MediaQueue
import ad.providers.InstanceAdProvider
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.CastsActivity
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import strings.StringResolver
import app.rate.DebouncedClickListener
import ui.ViewUtils
import update.UpdateInitializer
import window.WindowHelper

class AudioFragment : BaseFragment<ListBinding>() {
   var adapter: AudioAdapter? = null
   var pendingDevice: MediaItem? = null
   var deferredDevice: MediaItem? = null

    internal var loadingDialog: LoadingDialog?= null
    var isPaused = false
    var startTime: Long = 0
    var handler: AudioDialogHandler? = null

    // Shared ad provider, created on first use
    private val adProvider1: InstanceAdProvider
        get() {
            if (InstanceAdProvider.instance == null) {
                InstanceAdProvider.instance = InstanceAdProvider(0)
            }
            return InstanceAdProvider.instance!!
        }

    override fun getKey(): String {
        return StringResolver.resolve("", "")
    }



    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ListBinding {
        val view = inflater.inflate(R.layout.fragment_audio, container, false)
        // Id of the view that is looked up next, reported if it is missing
        var id = R.id.back
        val back = ViewFinder.findChildView<ImageView>(view, R.id.back)
        if (back != null) {
            id = R.id.banner_ad
            val bannerAd = ViewFinder.findChildView<LinearLayout>(view, R.id.banner_ad)
            if (bannerAd != null) {
                id = R.id.empty_layout
                val emptyLayout = ViewFinder.findChildView<View>(view, R.id.empty_layout)
                if (emptyLayout != null) {
                    val emptyBinding = ItemHeaderBinding.bind(emptyLayout)
                    id = R.id.iv_cast
                    val ivCast = ViewFinder.findChildView<ImageView>(view, R.id.iv_cast)
                    if (ivCast != null) {
                        id = R.id.ll_title
                        if (ViewFinder.findChildView<LinearLayout>(view, R.id.ll_title) != null) {
                            id = R.id.recyclerView
                            val recyclerView = ViewFinder.findChildView<RecyclerView>(view, R.id.recyclerView)
                            if (recyclerView != null) {
                                id = R.id.title_tv
                                if (ViewFinder.findChildView<TextView>(view, R.id.title_tv) != null) {
                                    return ListBinding(
                                        view as ConstraintLayout,
                                        back,
                                        bannerAd,
                                        emptyBinding,
                                        ivCast,
                                        recyclerView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun setupListeners() {

    }

    override fun setupViews() {
        activity?.let {
            WindowHelper.setup(it)
            UpdateInitializer.initialize(it)
        }

        binding!!.iconLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                activity?.finish()
            }
        })



        binding!!.recycler.layoutManager =
            object : LinearLayoutManager(context) {
                // Ignore requests to scroll a child into view
                override fun requestChildRectangleOnScreen(
                    parent: RecyclerView,
                    child: View,
                    rect: Rect,
                    immediate: Boolean
                ): Boolean {
                    return false
                }
            }

        adapter = context?.let {
            AudioAdapter(
                it,
                object : MediaAdapter.MediaClickListener {
                    override fun onItemClick(item: MediaItem, position: Int) {
                        // Check if the activity is still active before proceeding
                        if (activity == null) return

                        // Get the selected media item from the adapter
                        val selectedMediaItem = adapter?.getItem(position)

                        // From Android 13 (API 33) on, request the runtime permission first if it is denied
                        val currentActivity = activity
                        var hasPermission = false
                        if (currentActivity != null) {
                            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                                    currentActivity,
                                    StringResolver.resolve("", "")
                                ) == -1
                            ) {
                                ActivityCompat.requestPermissions(
                                    currentActivity,
                                    arrayOf(StringResolver.resolve("", "")),
                                    100
                                )
                            } else {
                                hasPermission = true
                            }
                        }

                        // Connect immediately if permission is granted, else defer connection
                        if (hasPermission) {
                            connectDevice(selectedMediaItem)
                        } else {
                            deferredDevice = selectedMediaItem
                        }
                    }
                }
            )
        }

        // Register for ad callbacks and start loading the ad if the activity is available
        activity?.let {
            adProvider1.listener2 = AudioSessionTask(it, this)
            adProvider1.load(it)
        }



        // Initialize the handler with the main thread's Looper
        handler = AudioDialogHandler(this@AudioFragment, Looper.getMainLooper())


        // Show a delayed message after 500 milliseconds
        handler?.sendEmptyMessageDelayed(1, 500)

        // Load the audio list on a background thread and show it when done
        val onAudiosLoaded: (List<MediaItem>) -> Unit = { items ->
            activity?.runOnUiThread {
                adapter?.setItems(items)
                binding?.recycler?.adapter = adapter
                updateEmptyState()
                dismissLoadingDialog()
            }
        }
        MediaUrlUtils.cachedAudios = null
        synchronized(MediaUrlUtils::class.java) {
            Thread { MediaUrlUtils.loadAudios(onAudiosLoaded) }.start()
        }

        // Set a click listener for the cast icon
        binding!!.iconRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                // Display a dialog using the current activity
                activity?.let {
                    CastDialogs.show(it, AudioDismissListener(this@AudioFragment))
                }
            }
        })

        IntentUtil.logEvent(
            activity,
            StringResolver.resolve("", "")
        )
    }

    override fun logClassTag() {
        super.logClassTag()
        // Hide the main content layout
        hideView(binding!!.contentLayout)
    }



    fun updateEmptyState() {
       binding!!.itemTitle.rootLayout.visibility =
            if (adapter == null || adapter!!.items.isEmpty()) View.VISIBLE else View.GONE
    }


    fun dismissLoadingDialog() {
        // Calculate the elapsed time since the loading dialog was shown
        val currentTime = System.currentTimeMillis()
        val timeElapsed = currentTime - startTime

        // If the elapsed time is less than 500 milliseconds, delay dismissing the dialog
        if (timeElapsed < 500) {
            // Keep the dialog visible for one second in total before dismissing it
            handler?.sendEmptyMessageDelayed(2, 1000 - timeElapsed)
        } else {
            // Immediate dismissal if the dialog has been shown for long enough
            loadingDialog?.dismiss()
        }
    }



    fun updateCastIcon() {
        // Change the cast icon based on the connection status
        if (CastController.isConnected()) {
            // Display the icon for a connected device
            binding!!.iconRight.setImageResource(R.drawable.ic_cast_connect)
        } else {
            // Display the icon for a device that isn't connected
            binding!!.iconRight.setImageResource(R.drawable.ic_cast_connected)
        }
    }


    fun connectDevice(device: MediaItem?) {
        val app = BaseApp.instance

        // Check if the media device is already connected
        if (!CastController.isConnected()) {
            // If not connected, save the device for future connection
            pendingDevice = device
            (activity as? CastsActivity)?.let {
                WifiSearchActivity.WifiSearchLauncher.launch(it, null, false, true)
            }
        } else {
            // If already connected, add media to the queue and transition to the control activity
            MediaQueue.instance.apply {
                queue.clear() // Clear existing queue
                setItems(this@AudioFragment.adapter!!.items) // Set new items from the adapter
            }

            // Start control activity with the selected device
            activity?.let {
                ControlActivity.start(it, device, false)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        ViewUtils.removeAllChildren(binding!!.contentLayout)
    }

    override fun onResume() {
        super.onResume()
        // Update the cast icon whenever the fragment is resumed
        updateCastIcon()

        // If an ad is already loaded, simply display it again
        if (adProvider1.isAdLoaded()) {
            adProvider1.showIn(activity, binding!!.contentLayout)
        }
    }

    override fun onStop() {
        super.onStop()
        adProvider1
            .listener2 = null
    }

    override fun logClassInfo() {
        super.logClassInfo()
        // Show the content layout
        showView(binding!!.contentLayout)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

    }
}
