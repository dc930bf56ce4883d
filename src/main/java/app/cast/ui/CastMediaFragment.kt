/*
 * Shows the device's photos or videos in a three-column grid, chosen by tabType from the fragment
 * arguments, and hands a tapped item to the cast flow. setupViews wires the views, starts a
 * background scan and arms a DialogMessageHandler on the main looper. The scan callback fills
 * mediaLoader on the UI thread and, when tabType is 1, also refills folders, the list the folder
 * popup's adapter holds. dismissLoading and the handler's delayed messages decide when
 * loadingDialog goes away. connectDevice either stores the item and opens the Wi-Fi search screen,
 * or fills the shared queue and opens the control screen. onResume and onPause attach and detach
 * the ad provider that matches the tab.
 */
package app.cast.ui

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.base.BaseFragment
import app.binding.ItemHeaderBinding
import app.binding.RecyclerPanelBinding
import app.dialog.LoadingDialog
import app.media.CastDialogs
import app.media.MediaQueue
import app.media.PlaylistManager
import app.rate.DebouncedClickListener
import app.rate.ViewUtils
import strings.StringResolver
import app.theme.ActivityThemeHelper
import app.tracking.NavigationTracker
import app.media.DeviceListListener
import app.media.MediaGroup
import app.ui2.MediaAdapter
import app.ui2.MediaFolderAdapter
import app.handlers.RunnableTask
import app.util.IntentUtil
import app.view.ViewInflater
import app.window.WindowHelper
import ad.providers.PromoAd
import ad.providers.SecondaryAdProvider

import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.CastsActivity
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils

class CastMediaFragment : BaseFragment<androidx.viewbinding.ViewBinding>() {
    /**
     * An ordinal of CastsActivity.CastType. It starts as PHOTO, is replaced from the arguments in
     * setupViews, and selects the ad provider, title, analytics event, scanner and queue used.
     */
    var tabType = CastsActivity.CastType.PHOTO.ordinal
    /**
     * Closed by dismissLoading once at least 500 ms have passed since startTime.
     */
    internal var loadingDialog: LoadingDialog? = null
    /**
     * Created in setupViews on the main looper. Message 1 is posted 500 ms after setup, and
     * message 2 is posted by dismissLoading when loading ended early.
     */
    var handler: DialogMessageHandler? = null
    /**
     * Holds the item tapped while the media permission request was outstanding, instead of casting
     * it at once.
     */
    var selectedDevice: MediaItem? = null
    var folderPopup: PopupWindow? = null
    /** The folder popup, under the name the folder click callback uses. */
    val popupWindow: PopupWindow?
        get() = folderPopup
    /**
     * Grid adapter whose items drive the empty-state view and are copied into the queue or
     * playlist by connectDevice. It stays null if setupViews runs without an activity.
     */
    var mediaLoader: MediaAdapter? = null
    /**
     * Set to true when the video scan is started.
     */
    var connecting = false
    /**
     * Millisecond baseline that dismissLoading measures elapsed time from.
     */
    var startTime = 0L

    val items: ArrayList<Any?> = ArrayList()
    /**
     * Passed by reference to MediaFolderAdapter, so clearing and refilling it after a photo scan
     * changes what the popup lists.
     */
    val folders: ArrayList<MediaGroup> = ArrayList()
    /**
     * The item the user tried to cast while no cast connection existed. It is stored just before
     * the Wi-Fi search screen is launched.
     */
    var pendingDevice: MediaItem? = null

    // Binds the layout by hand and reports the first view that is missing.
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_media, parent, false)
        // missingId is moved forward before each lookup, so when a lookup returns null it names
        // that view. For example, if back is found but banner_ad is not, the exception reports
        // banner_ad.
        var missingId = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
        if (back != null) {
            missingId = R.id.banner_ad
            val bannerAd = ViewBindings.findChildViewById<LinearLayout>(view, R.id.banner_ad)
            if (bannerAd != null) {
                missingId = R.id.empty_layout
                val emptyLayout = ViewBindings.findChildViewById<View>(view, R.id.empty_layout)
                if (emptyLayout != null) {
                    // The empty-state include is wrapped in its own ItemHeaderBinding and passed
                    // to the panel binding as includedPanel.
                    val emptyBinding = ItemHeaderBinding.bind(emptyLayout)
                    missingId = R.id.iv_cast
                    val castIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_cast)
                    if (castIcon != null) {
                        missingId = R.id.ll_title
                        // ll_title is only checked for presence. It is not stored in the binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_title) != null) {
                            missingId = R.id.recycler_view
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                            if (recyclerView != null) {
                                missingId = R.id.title_tv
                                val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title_tv)
                                if (titleView != null) {
                                    missingId = R.id.view_shade
                                    val shadeView = ViewBindings.findChildViewById<View>(view, R.id.view_shade)
                                    if (shadeView != null) {
                                        // The root of fragment_media must be a RelativeLayout, or
                                        // this cast throws ClassCastException.
                                        val panelBinding = RecyclerPanelBinding(
                                            view as RelativeLayout,
                                            back,
                                            bannerAd,
                                            emptyBinding,
                                            castIcon,
                                            recyclerView,
                                            titleView,
                                            shadeView
                                        )
                                        StringResolver.decode("", "")
                                        return panelBinding
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the failing id into its
        // resource name, which is appended to the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    override fun setupViews() {
        activity?.let {
            ActivityThemeHelper.applyTheme(it)
            WindowHelper.setupWindow(it)
        }
        arguments?.let {
            // If the arguments or the key are missing, the tab falls back to PHOTO.ordinal.
            tabType = it.getInt(StringResolver.decode("", ""), CastsActivity.CastType.PHOTO.ordinal)
        }
        (binding as RecyclerPanelBinding).imageView.setOnClickListener(object : DebouncedClickListener() {
            // Debounced, so a quick double tap on the back image finishes the host activity only
            // once.
            override fun onSafeClick(v: View) {
                activity?.finish()
            }
        })
        val recyclerView = (binding as RecyclerPanelBinding).recyclerView
        val layoutManager = GridLayoutManager(activity, 3)
        recyclerView.layoutManager = layoutManager
        val adHost = activity
        if (adHost != null) {
            // The photo tab uses SecondaryAdProvider and every other tab uses PromoAd. Both are
            // shared singletons created on demand with argument 0. listener2 is set before loadAd,
            // so the task that receives the load result is bound to this fragment.
            if (tabType == CastsActivity.CastType.PHOTO.ordinal) {
                if (SecondaryAdProvider.instance == null) {
                    SecondaryAdProvider.instance = SecondaryAdProvider(0)
                }
                val adProvider = SecondaryAdProvider.instance!!
                adProvider.listener2 = BannerAdTask(adHost, this@CastMediaFragment)
                if (SecondaryAdProvider.instance == null) {
                    SecondaryAdProvider.instance = SecondaryAdProvider(0)
                }
                SecondaryAdProvider.instance!!.loadAd(adHost)
                StringResolver.decode("", "")
                StringResolver.decode("", "")
                StringResolver.decode("", "")
                StringResolver.decode("", "")
                StringResolver.decode("", "")
            } else {
                if (PromoAd.instance == null) {
                    PromoAd.instance = PromoAd(0)
                }
                val adProvider = PromoAd.instance!!
                adProvider.listener2 = BannerLoader(adHost, this@CastMediaFragment)
                if (PromoAd.instance == null) {
                    PromoAd.instance = PromoAd(0)
                }
                PromoAd.instance!!.loadAd(adHost)
                StringResolver.decode("", "")
                StringResolver.decode("", "")
                StringResolver.decode("", "")
                StringResolver.decode("", "")
                StringResolver.decode("", "")
            }
        }
        // The adapter is built only while the fragment has an activity. Otherwise mediaLoader
        // stays null, and every later mediaLoader?. call does nothing.
        mediaLoader = activity?.let { thisActivity ->
            MediaAdapter(
                thisActivity,
                object : MediaAdapter.MediaClickListener {
                    // On API 33 and above with the permission denied, the request uses code 100
                    // and the item goes to selectedDevice. On older APIs, or once granted, the
                    // item is cast immediately. If there is no activity, granted stays false and
                    // the item is only stored.
                    override fun onItemClick(item: MediaItem, position: Int) {
                        val currentActivity = activity
                        var granted = false
                        if (currentActivity != null) {
                            // The media permission is requested from API 33 on.
                            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                                    currentActivity,
                                    StringResolver.decode("", "")
                                ) == PackageManager.PERMISSION_DENIED
                            ) {
                                ActivityCompat.requestPermissions(
                                    currentActivity,
                                    arrayOf(StringResolver.decode("", "")),
                                    100
                                )
                            } else {
                                granted = true
                            }
                        }
                        if (granted) {
                            connectDevice(item)
                        } else {
                            selectedDevice = item
                        }
                    }
                }
            )
        }
        // The title text and the analytics event both follow the tab.
        if (tabType == CastsActivity.CastType.PHOTO.ordinal) {
            (binding as RecyclerPanelBinding).textView.text = getString(R.string.photos)
            IntentUtil.logEvent(activity, StringResolver.decode("", ""))
        } else {
            (binding as RecyclerPanelBinding).textView.text = getString(R.string.tab_videos)
            IntentUtil.logEvent(activity, StringResolver.decode("", ""))
        }
        (binding as RecyclerPanelBinding).textView.setOnClickListener(object : DebouncedClickListener() {
            // Without a context the popup is skipped, but the tab's analytics event is still
            // logged.
            override fun onSafeClick(v: View) {
                val context = context
                if (context != null) {
                    // The folder popup is built once and reused.
                    if (folderPopup == null) {
                        // Inflated with a null parent because the view is hosted by the
                        // PopupWindow, not by the fragment layout.
                        val popupView = LayoutInflater.from(context).inflate(R.layout.layout_folder_popwindow, null)
                        val popupRecyclerView = popupView.findViewById<RecyclerView>(R.id.recycler_view)!!
                        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        popupRecyclerView.layoutManager = layoutManager
                        // The adapter shares the folders list and gets a HistoryLoadTask bound to
                        // this fragment as its folder click callback.
                        popupRecyclerView.adapter = MediaFolderAdapter(
                            context,
                            tabType,
                            folders,
                            HistoryLoadTask(this@CastMediaFragment)
                        )
                        // Focusable and outside-touchable, so a tap outside closes the popup. Its
                        // dismiss listener hides dividerView and turns the title arrow back to the
                        // closed icon. A transparent oval is used as the background drawable.
                        folderPopup = PopupWindow(popupView).apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            isFocusable = true
                            isOutsideTouchable = true
                            setOnDismissListener {
                                (binding as RecyclerPanelBinding).dividerView.visibility = View.GONE
                                updateFolderArrow(false)
                            }
                            setBackgroundDrawable(ShapeDrawable(OvalShape()).apply {
                                paint.color = resources.getColor(android.R.color.transparent)
                            })
                        }
                    }
                    // Showing the popup under the title goes with making dividerView visible and
                    // switching the arrow to the expanded icon. The dismiss listener undoes both.
                    folderPopup?.showAsDropDown((binding as RecyclerPanelBinding).textView)
                    (binding as RecyclerPanelBinding).dividerView.visibility = View.VISIBLE
                    updateFolderArrow(true)
                }
                if (tabType == CastsActivity.CastType.PHOTO.ordinal) {
                    IntentUtil.logEvent(activity, StringResolver.decode("", ""))
                } else {
                    IntentUtil.logEvent(activity, StringResolver.decode("", ""))
                }
            }
        })
        // Kept in the field so dismissLoading can post message 2 to the same handler.
        val handler = DialogMessageHandler(this, Looper.getMainLooper())
        this.handler = handler
        handler.sendEmptyMessageDelayed(1, 500)
        // When tabType is 1, the scan result both replaces the grid items and regroups folders,
        // using the R.string.all label. On a null result only the loading dialog is handled, and
        // the grid and folders keep their previous contents.
        if (tabType == 1) {
            val onPhotosLoaded = DeviceListListener { result: ArrayList<MediaItem>? ->
                activity?.runOnUiThread {
                    dismissLoading()
                    if (result != null) {
                        mediaLoader?.setItems(result)
                        folders.clear()
                        folders.addAll(MediaUrlUtils.groupByFolder(getString(R.string.all), result))
                        updateEmptyState()
                    }
                }
            }
            MediaUrlUtils.cachedItems = null
            // Photos are scanned on a background thread.
            Thread(RunnableTask(onPhotosLoaded, 15)).start()
        } else {
            // The other path loads videos. Its callback updates only the grid and the empty state,
            // and folders is left untouched.
            connecting = true
            val onVideosLoaded = DeviceListListener { result: ArrayList<MediaItem>? ->
                activity?.runOnUiThread {
                    dismissLoading()
                    if (result != null) {
                        mediaLoader?.setItems(result)
                        updateEmptyState()
                    }
                }
            }
            // The reset of mediaItems and the start of the loader thread happen while holding the
            // MediaUrlUtils class lock. The thread's own work runs after the block has been left.
            synchronized(MediaUrlUtils::class.java) {
                MediaUrlUtils.mediaItems = null
                Thread { MediaUrlUtils.loadVideos(BaseApp.instance!!, onVideosLoaded) }.start()
            }
        }
        (binding as RecyclerPanelBinding).arrowImage.setOnClickListener(object : DebouncedClickListener() {
            // Opens the cast connection dialog with a DismissHandler bound to this fragment. There
            // is no activity check beyond the null guard.
            override fun onSafeClick(v: View) {
                val currentActivity = activity
                if (currentActivity != null) {
                    CastDialogs.showConnectedDialog(currentActivity, DismissHandler(this@CastMediaFragment))
                }
            }
        })
    }

    override fun setupListeners() {
    }

    override fun getKey(): String
        = StringResolver.decode("", "")

    override fun logClassTag() {
        super.logClassTag()
        // Hides the ad container, and logClassInfo below shows it again.
        hideView((binding as RecyclerPanelBinding).linearLayout)
    }

    override fun logClassInfo() {
        super.logClassInfo()
        showView((binding as RecyclerPanelBinding).linearLayout)
    }

    fun updateEmptyState() {
        val rootLayout = (binding as RecyclerPanelBinding).includedPanel?.rootLayout
        // The empty-state layout shows when the adapter is null or its items are null or empty,
        // and hides otherwise.
        rootLayout?.visibility = if (mediaLoader?.items.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    // Keeps the loading dialog on screen for a moment when loading finished quickly.
    fun dismissLoading() {
        val elapsed = System.currentTimeMillis() - startTime
        // For example, 200 ms elapsed posts message 2 after 800 ms, which lands 1000 ms after
        // startTime. At 500 ms or more the dialog is closed at once.
        if (elapsed < 500) {
            handler?.sendEmptyMessageDelayed(2, 1000 - elapsed)
        } else {
            loadingDialog?.dismiss()
        }
    }

    fun updateCastIcon() {
        // The icon is chosen from the live connection state each time, and onResume calls this so
        // the icon follows changes made on other screens.
        if (CastController.isConnected()) {
            (binding as RecyclerPanelBinding).arrowImage.setImageResource(R.drawable.ic_cast_connect)
        } else {
            (binding as RecyclerPanelBinding).arrowImage.setImageResource(R.drawable.ic_cast_connected)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateFolderArrow(expanded: Boolean) {
        val context = activity
        if (context != null) {
            val drawable: Drawable? = if (expanded) {
                context.getDrawable(R.drawable.ic_close)
            } else {
                context.getDrawable(R.drawable.ic_open)
            }
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's minimum size. A null drawable clears the right-hand drawable.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            }
            (binding as RecyclerPanelBinding).textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    fun connectDevice(selectedDevice: MediaItem?) {
        // On the photo tab, CastController's progress ticker is stopped before anything else.
        if (tabType == CastsActivity.CastType.PHOTO.ordinal) {
            CastController.stopProgressTicker()
        }
        val application = BaseApp.instance
        // With no connection the item is stored and, only when the host is CastsActivity, the
        // Wi-Fi search screen is launched. The method then returns without opening the control
        // screen.
        if (!CastController.isConnected()) {
            pendingDevice = selectedDevice
            if (activity is CastsActivity) {
                val launcher = WifiSearchActivity.WifiSearchLauncher
                val activity = activity as CastsActivity
                launcher.launch(activity, null, false, true)
            }
            return
        }
        val mediaList = mediaLoader?.items
        if (mediaList != null) {
            val mediaQueue = MediaQueue.instance
            // The shared MediaQueue is emptied in both branches. When tabType is 1 it stays empty,
            // and PlaylistManager instead gets every adapter item with the tapped one set as
            // current.
            mediaQueue.entries.clear()
            if (tabType == 1) {
                val playlistManager = PlaylistManager.instance
                playlistManager.items.clear()
                mediaLoader?.items?.let { playlistManager.items.addAll(it) }
                playlistManager.setCurrentItem(selectedDevice)
                if (selectedDevice == null) {
                    getString(R.string.photo)
                }
            } else {
                mediaLoader?.items?.let { mediaQueue.setItems(it) }
            }
        }
        activity?.let {
            // The control screen is started with the tapped item, even when mediaLoader was null
            // and no queue was filled.
            ControlActivity.launcher.start(it, selectedDevice, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the ad container that showIn was given, so no ad views remain attached to it
        // after the view is gone.
        ViewUtils.removeAllChildren((binding as RecyclerPanelBinding).linearLayout)
    }

    override fun onResume() {
        super.onResume()
        updateCastIcon()
        if (tabType == CastsActivity.CastType.PHOTO.ordinal) {
            if (SecondaryAdProvider.instance == null) {
                SecondaryAdProvider.instance = SecondaryAdProvider(0)
            }
            // An ad is shown in the container only if that tab's provider already reports
            // isAdLoaded. Otherwise this call shows nothing.
            if (SecondaryAdProvider.instance!!.isAdLoaded) {
                if (SecondaryAdProvider.instance == null) {
                    SecondaryAdProvider.instance = SecondaryAdProvider(0)
                }
                SecondaryAdProvider.instance!!.showIn(activity, (binding as RecyclerPanelBinding).linearLayout)
            }
            NavigationTracker.getInstance().navigateBackWithArg(
                StringResolver.decode("", ""),
                StringResolver.decode("", "")
            )
        } else {
            if (PromoAd.instance == null) {
                PromoAd.instance = PromoAd(0)
            }
            if (PromoAd.instance!!.isAdLoaded) {
                if (PromoAd.instance == null) {
                    PromoAd.instance = PromoAd(0)
                }
                PromoAd.instance!!.showIn(activity, (binding as RecyclerPanelBinding).linearLayout)
            }
            NavigationTracker.getInstance().navigateBackWithArg(
                StringResolver.decode("", ""),
                StringResolver.decode("", "")
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Both providers' listener2 are cleared whatever the tab is, so neither keeps this
        // fragment's banner task after the pause.
        if (SecondaryAdProvider.instance == null) {
            SecondaryAdProvider.instance = SecondaryAdProvider(0)
        }
        SecondaryAdProvider.instance!!.listener2 = null
        if (PromoAd.instance == null) {
            PromoAd.instance = PromoAd(0)
        }
        PromoAd.instance!!.listener2 = null
        if (tabType == CastsActivity.CastType.PHOTO.ordinal) {
            NavigationTracker.getInstance().navigateWithArg(
                StringResolver.decode("", ""),
                StringResolver.decode("", "")
            )
        } else {
            NavigationTracker.getInstance().navigateWithArg(
                StringResolver.decode("", ""),
                StringResolver.decode("", "")
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
