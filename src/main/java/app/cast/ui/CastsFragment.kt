/*
 * Builds the cast home screen and routes taps on its tiles to the matching activities.
 * inflateBinding looks up every view by id and assembles the nested bindings. setupViews registers
 * the fragment with CastController and wires each tile through permission checks and BillingHelper
 * before launching CastsActivity, PayActivity or a web activity. The CastController callbacks and
 * onResume add or remove the mini controller child fragment in bottom_container. The lifecycle
 * methods switch between binding.actionItem and binding.headerItem using castStarted, which
 * survives recreation through the saved Bundle. They also report navigation to PageTracker, unless
 * the hidden flag says the fragment is hidden.
 */
package app.cast.ui

import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TextHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import billing2.BillingHelper
import app.rate.DebouncedClickListener
import app.binding.DragBinding
import app.binding.HeaderItemBinding
import app.binding.TitleBarBinding
import events.IntentUtil
import setup.PrefsInitializer
import tracking.PageTracker
import window.WindowHelper
import da.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.CastDialogs
import app.media.DismissListener
import app.media.MediaControlListener
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.activity.CastsActivity
import remote.control.tv.universal.forall.roku.activity.IPTVWebActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.widget.DragFrameLayout
import resources.StringResolver
import views.ViewInflater

class CastsFragment : BaseFragment<DragBinding>(), MediaControlListener {
    /**
     * These three values are written to pendingAction by the video, photo and audio handlers, so
     * all three can share request code 555.
     */
    val photoAction= StringResolver.resolve("","")
    val videoAction= StringResolver.resolve("","")
    val mediaAction = StringResolver.resolve("","")
    /**
     * Set just before a permission request is issued, so it records which media tile triggered
     * that request.
     */
    var pendingAction: String = ""
    /**
     * Set to true when the start panel's title is tapped. onResume then keeps the home panel
     * showing, and the flag is saved and restored across recreation.
     */
    private var castStarted: Boolean =false
    /**
     * Holds the last value passed to onHiddenChanged. While it is true, onPause skips tracking,
     * and onResume returns after updateCastState.
     */
    private var hidden: Boolean = false

    override fun getKey(): String
        = StringResolver.resolve("","")

    /**
     * Inflates fragment_casts without attaching it to the container. The binding is built by hand,
     * so a missing id fails here with the resource name rather than later at a click. Many lookups
     * discard their result and serve only as presence checks.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DragBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_casts, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> findRequired(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id) ?: run {
                val resourceName = parent.resources.getResourceName(id)
                throw NullPointerException(StringResolver.resolve("","") + resourceName)
            }

        val bottomContainer = findRequired<DragFrameLayout>(view, R.id.bottom_container)
        val cast = findRequired<ImageView>(view, R.id.cast)
        val homeView = findRequired<View>(view, R.id.include_cast_home)
        val adCardLayout = findRequired<LinearLayout>(homeView, R.id.ad_card_layout)
        findRequired<ImageView>(homeView, R.id.audio_mirror)
        findRequired<TextView>(homeView, R.id.audio_mirror_tx)
        findRequired<ImageView>(homeView, R.id.cast_image)
        findRequired<TextView>(homeView, R.id.cast_image_tx)
        findRequired<ImageView>(homeView, R.id.iv_icon)
        val llAudio = findRequired<LinearLayout>(homeView, R.id.ll_audio)
        findRequired<LinearLayout>(homeView, R.id.ll_cast_web)
        // The include root itself becomes the home binding's root, so the include's top-level
        // element must remain a LinearLayout or this cast throws.
        val homeRoot = homeView as LinearLayout
        val llPhoto = findRequired<LinearLayout>(homeView, R.id.ll_photo)
        val llSearchImage = findRequired<LinearLayout>(homeView, R.id.ll_search_image)
        val llVideo = findRequired<LinearLayout>(homeView, R.id.ll_video)
        findRequired<LinearLayout>(homeView, R.id.ll_view)
        findRequired<LinearLayout>(homeView, R.id.media_layout)
        findRequired<ImageView>(homeView, R.id.photo_mirror)
        findRequired<TextView>(homeView, R.id.photo_mirror_tx)
        val rlBrowser = findRequired<RelativeLayout>(homeView, R.id.rl_browser)
        val rlIptv = findRequired<RelativeLayout>(homeView, R.id.rl_iptv)
        val rlYoutube = findRequired<RelativeLayout>(homeView, R.id.rl_youtube)
        val screenMirror = findRequired<ConstraintLayout>(homeView, R.id.screen_mirror)
        findRequired<TextView>(homeView, R.id.screen_mirror_des_tv)
        findRequired<TextView>(homeView, R.id.screen_mirror_tv)
        val scrollView = findRequired<ScrollView>(homeView, R.id.scrollview)
        findRequired<Space>(homeView, R.id.space)
        findRequired<TextView>(homeView, R.id.tv_browser)
        findRequired<TextView>(homeView, R.id.tv_home_des)
        findRequired<TextView>(homeView, R.id.tv_iptv)
        findRequired<TextView>(homeView, R.id.tv_youtube)
        findRequired<ImageView>(homeView, R.id.video_mirror)
        findRequired<TextView>(homeView, R.id.video_mirror_tx)
        // The argument order must match HeaderItemBinding's constructor. These are the home-panel
        // views that the click handlers and updateCastState reach through binding.headerItem.
        val homeBinding = HeaderItemBinding(
            homeRoot, adCardLayout, llAudio, llPhoto, llSearchImage, llVideo,
            rlBrowser, rlIptv, rlYoutube, screenMirror, scrollView
        )

        val startView = findRequired<View>(view, R.id.include_cast_start)
        findRequired<ImageView>(startView, R.id.iv_tv)
        findRequired<TextView>(startView, R.id.tv_des)
        val tvStart = findRequired<TextView>(startView, R.id.tv_start)
        // Wraps the start panel root and its tv_start text. The start include's root must also be
        // a LinearLayout.
        val startBinding = TitleBarBinding(startView as LinearLayout, tvStart)

        val ivIap = findRequired<ImageView>(view, R.id.iv_iap)
        // The inflated root is passed twice to DragBinding, once as the binding root and again as
        // a later argument.
        val root = view as ConstraintLayout
        findRequired<AppCompatTextView>(view, R.id.title_tv)
        val castsBinding = DragBinding(root, bottomContainer, cast, homeBinding, startBinding, ivIap, root)
        StringResolver.resolve("","")
        return castsBinding
    }


    /**
     * Runs the activity setup helpers first, then registers this fragment with CastController.
     * That registration is undone in onDestroyView. After that it attaches the click handlers and
     * performs the one-time seeding at the end.
     */
    override fun setupViews() {
        activity?.let {
            PrefsInitializer.initialize(it)
            WindowHelper.setup(it)
        }
        CastController.addListener(this)
        // Tapping the title reveals the home panel over the start panel and reports the change.
        // castStarted is set so that later onResume calls repeat the same swap.
        binding.actionItem.titleText.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                binding.headerItem.rootLayout.visibility= View.VISIBLE
                binding.actionItem.rootLayout.visibility= View.INVISIBLE
                IntentUtil.report(activity, StringResolver.resolve("","") )
                PageTracker.get().navigateBack(StringResolver.resolve("",""))
                castStarted= true
            }
        })
        // Opens the connected-device dialog. Closing it re-runs updateCastState, so the cast icon,
        // the mini controller and the ad card reflect whatever changed in the dialog.
        binding.icon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let {
                    CastDialogs.showConnectedDialog(it,
                        object : DismissListener {
                            override fun onDismiss() {
                                updateCastState()
                            }
                        })
                }
            }
        })
        // Opens the purchase screen. updateCastState makes this icon INVISIBLE once
        // BillingHelper.isSupported returns true.
        binding.icon2.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let {
                    PayActivity.launcher.start(it, StringResolver.resolve("",""))
                }
            }
        })
        // Screen mirroring launches directly, with no permission check or billing gate, unlike the
        // media tiles below.
        binding.headerItem.screenMirror.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let {
                    CastsActivity.launcher.start(it, CastsActivity.CastType.SCREEN)
                }
            }
        })
        // Click listeners
        binding.headerItem.llVideo.setOnClickListener(object : DebouncedClickListener() {
            // On API 33 and above the handler needs both permissions in the two-element array.
            // Below that it checks one permission and requests the one-element array. Either way
            // it uses request code 555, and it returns without launching when anything is missing.
            override fun onSafeClick(v: View) {
                if (activity == null) return
                activity?.let { activity ->
                    val requiredPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        arrayOf(StringResolver.resolve("",""), StringResolver.resolve("",""))
                    else
                        arrayOf(StringResolver.resolve("",""))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // hasAllPermissions stops at the first permission that is not granted. For
                        // example, if only the second of the two is denied, it still returns
                        // false, and both are requested again.
                        if (!hasAllPermissions(requiredPermission)) {
                            TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                            ActivityCompat.requestPermissions(activity,requiredPermission,555)
                            pendingAction = videoAction
                            return
                        }
                    } else {
                        if (!hasPermission(StringResolver.resolve("",""))) {
                            ActivityCompat.requestPermissions(
                                activity,requiredPermission,555
                            )
                            pendingAction = videoAction
                            return
                        }
                    }
                    // Non-premium users see the purchase screen once, afterwards casting opens directly
                    val user = PrefsCache.getBoolean3(activity, StringResolver.resolve("",""),false)
                    if (BillingHelper.isSupported(activity) || user) {
                        CastsActivity.launcher.start(activity, CastsActivity.CastType.VIDEO)
                        return
                    } else {
                        PayActivity.launcher.start(
                                activity,
                                StringResolver.resolve("","")
                            )
                        // The flag is written right after PayActivity is started, whether or not a
                        // purchase follows. The next tap on the tile therefore goes straight to
                        // CastsActivity.
                        PrefsCache.putBoolean3(activity, StringResolver.resolve("",""), true)
                    }
                }
            }
        })
        // Same flow as the video tile, but it launches CastType.PHOTO and records photoAction.
        binding.headerItem.llPhoto.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                if (activity == null) return
                activity?.let { activity ->
                    val requiredPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        arrayOf(StringResolver.resolve("",""), StringResolver.resolve("",""))
                    else
                        arrayOf(StringResolver.resolve("",""))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!hasAllPermissions(requiredPermission)) {
                            ActivityCompat.requestPermissions(activity,requiredPermission,555)
                            pendingAction = photoAction
                            return
                        }
                    } else {
                        if (!hasPermission(StringResolver.resolve("",""))) {
                            ActivityCompat.requestPermissions(
                                activity,requiredPermission,555
                            )
                            pendingAction = photoAction
                            return
                        }
                    }
                    // Non-premium users see the purchase screen once, afterwards casting opens directly
                    val user = PrefsCache.getBoolean3(activity, StringResolver.resolve("",""),false)
                    if (BillingHelper.isSupported(activity) || user) {
                        CastsActivity.launcher.start(activity, CastsActivity.CastType.PHOTO)
                        return
                    } else {
                        PayActivity.launcher.start(
                                activity,
                                StringResolver.resolve("","")
                            )
                        PrefsCache.putBoolean3(activity, StringResolver.resolve("",""), true)
                    }
                }
            }
        })
        // The audio tile checks and requests a single permission in both version branches, so it
        // uses hasPermission instead of hasAllPermissions.
        binding.headerItem.llAudio.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                if (activity == null) return
                activity?.let { activity ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!hasPermission(StringResolver.resolve("",""))) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(
                                    StringResolver.resolve("","")
                                ),555
                            )
                            pendingAction = mediaAction
                            return
                        }
                    }
                    else {
                        if (!hasPermission(StringResolver.resolve("",""))) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(
                                    StringResolver.resolve("","")
                                ), 555
                            )
                            pendingAction = mediaAction
                            return
                        }
                    }
                    // Non-premium users see the purchase screen once, afterwards casting opens directly
                    val user = PrefsCache.getBoolean3(activity, StringResolver.resolve("",""),false)
                    if (BillingHelper.isSupported(activity) || user) {
                        CastsActivity.launcher.start(activity, CastsActivity.CastType.AUDIO)
                        return
                    } else {
                        PayActivity.launcher.start(
                                activity,
                                StringResolver.resolve("","")
                            )
                        PrefsCache.putBoolean3(activity, StringResolver.resolve("",""), true)
                    }
                }
            }
        })
        // Image search has only the billing gate, with no stored pass. While isSupported is false,
        // every tap opens PayActivity.
        binding.headerItem.llSearchImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let { activity ->
                    if (BillingHelper.isSupported(activity)) {
                        activity.startActivity(
                            Intent(
                                activity,
                                WebCastImageActivity::class.java
                            )
                        )
                    } else {
                        PayActivity.launcher.start(
                            activity, StringResolver.resolve("","")
                        )
                    }
                }
            }
        })
        // Opens BrowserActivity with one string extra added. It uses the fragment's context and
        // startActivity rather than the activity's, unlike rlIptv.
        binding.headerItem.rlYoutube.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let { activity ->
                    if (BillingHelper.isSupported(activity)) {
                        val intent = Intent(context, BrowserActivity::class.java)
                        intent.putExtra(StringResolver.resolve("",""), StringResolver.resolve("",""))
                        startActivity(intent)
                    } else {
                        PayActivity.launcher.start(
                            activity, StringResolver.resolve("","")
                        )
                    }
                }
            }
        })
        // IPTVWebActivity opens only when billing is supported. Otherwise the purchase screen
        // opens.
        binding.headerItem.rlIptv.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let { activity ->
                    if (BillingHelper.isSupported(activity)) {
                        val intent = Intent(activity, IPTVWebActivity::class.java)
                        activity.startActivity(intent)
                    } else {
                        PayActivity.launcher.start(
                            activity, StringResolver.resolve("","")
                        )
                    }
                }
            }
        })
        // Same gate as above. BrowserActivity opens without the extra that rlYoutube adds.
        binding.headerItem.rlBrowser.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let { activity ->
                    if (BillingHelper.isSupported(activity)) {
                        startActivity(
                            Intent(
                                context, BrowserActivity::class.java
                            )
                        )
                    } else {
                        PayActivity.launcher.start(
                            activity, StringResolver.resolve("","")
                        )
                    }
                }
            }
        })

        // The relayout is posted, so it runs after the current pass, once the scroll view and its
        // content are attached.
        binding.headerItem.scrollView.post {
            binding.headerItem.scrollView.requestLayout()
        }
        // One-time seeding: the stored flag defaults to false, so this runs on the first setup
        // only. The flag is written right after launch without waiting for addDefIptv, so later
        // setups never start it again. This holds even if that earlier run has not finished.
        if (activity != null) {
            val user =
                PrefsCache.getBoolean3(activity!!, StringResolver.resolve("",""),false)
            if (!user) {
                // The work runs on Dispatchers.IO in a standalone CoroutineScope that is created
                // here rather than taken from the fragment.
                CoroutineScope(Dispatchers.IO).launch { addDefIptv() }
                PrefsCache.putBoolean3(activity!!, StringResolver.resolve("",""), true)
            }
        }
    }

    // Permission check helper
    fun hasPermission(permission: String): Boolean {
        // Returns true only when the attached activity reports PERMISSION_GRANTED for the given
        // permission.
        var isPermission: Boolean
        val currentActivity = activity
        if (currentActivity != null) {
            if (ContextCompat.checkSelfPermission(currentActivity, permission) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                isPermission = true
            } else {
                TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                isPermission = false
            }
        } else {
            isPermission = if (ContextWrapper(activity).checkSelfPermission(
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                false
            }
        }
        return isPermission
    }

    /**
     * Returns false at the first permission that is not granted, and true when all are granted. An
     * empty array returns true.
     */
    fun hasAllPermissions(permissions: Array<String>): Boolean {
        activity?.let {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(it, permission) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        } ?: run {
            for (permission in permissions) {
                if (ContextWrapper(activity).checkSelfPermission(
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }


        }
        return true
    }

    override fun setupListeners() {
    }

    /**
     * Chooses the cast icon from CastController.isConnected(). When not connected, it also removes
     * the mini controller. With billing supported, it hides icon2 and clears and hides the ad
     * card. Otherwise it shows icon2 again, but the ad card is not restored.
     */
    fun updateCastState() {
        if (CastController.isConnected()) {
            binding.icon.setImageResource(R.drawable.ic_cast_connect)
        } else {
            binding.icon.setImageResource(R.drawable.ic_cast_connected)
            removeChildFragment()
        }
        activity?.let {
            if (BillingHelper.isSupported(it)) {
                // INVISIBLE rather than GONE keeps icon2's space in the layout, so neighbouring
                // views do not shift.
                binding.icon2.visibility = View.INVISIBLE

                binding.headerItem.adCardLayout.removeAllViews()
                binding.headerItem.adCardLayout.visibility= View.GONE
            } else {
                binding.icon2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing when no child fragment has the tag. commit() schedules the removal
     * asynchronously rather than running it immediately.
     */
    private fun removeChildFragment() {
        val fragment =
            childFragmentManager.findFragmentByTag(StringResolver.resolve("","") )
        if (fragment == null) return

        childFragmentManager.beginTransaction().apply {
            remove(fragment)
            commit()
        }
    }

    /**
     * Adds the mini controller only when none with the tag exists and CastController.currentMedia
     * is non-null. This keeps repeated onResume or onRewind calls from stacking duplicates.
     */
    private fun addChildFragment() {
        val existingFragment =
            childFragmentManager.findFragmentByTag(StringResolver.resolve("","") )
        if (existingFragment != null) return
        if (CastController.currentMedia == null) return

        val nextFragment: Fragment = MiniControllerFragment()
        childFragmentManager.beginTransaction().apply {
            add(R.id.bottom_container, nextFragment, StringResolver.resolve("",""))
            commit()
        }

        val layout = binding.footerLayout
        if (layout != null) {
            // Posted so that the height is measured before use. For example, a 120px footer starts
            // at translationY 120, fully below its slot, and slides to 0 over 200ms.
            layout.post {
                layout.translationY = layout.height.toFloat()
                layout.animate().translationY(0f).setDuration(200).start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // castStarted is restored only on recreation. On a fresh start it keeps its initial false.
        if (savedInstanceState != null) {
            castStarted = savedInstanceState.getBoolean(StringResolver.resolve("",""))

        }
    }

    override fun onPlay() {
    }

    override fun onPause2() {
    }

    override fun onStop2() {
    }

    override fun onNext() {
    }

    /**
     * Both onPrevious and onRewind return early when isActive() is false. When active, onPrevious
     * removes the mini controller and onRewind adds it.
     */
    override fun onPrevious() {
        if (!isActive()) return

        removeChildFragment()
    }

    override fun onRewind() {
        if (!isActive()) return

        addChildFragment()
    }

    override fun onFastForward() {
    }

    /**
     * Hiding reports navigate and showing reports navigateBack. The key in each case depends on
     * whether the actionItem panel is visible at that moment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (hidden) {
            if (binding.actionItem.rootLayout.visibility== View.VISIBLE) {
                PageTracker.get().navigate(StringResolver.resolve("",""))
            } else {
                PageTracker.get().navigate(StringResolver.resolve("",""))
            }
        } else {
            if (binding.actionItem.rootLayout.visibility== View.VISIBLE) {
                PageTracker.get().navigateBack(StringResolver.resolve("",""))
            } else {
                PageTracker.get().navigateBack(StringResolver.resolve("",""))
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // While hidden, onHiddenChanged has already reported leaving the page, so pausing must not
        // report it a second time.
        if (hidden) return

        if (binding.actionItem.rootLayout.visibility== View.VISIBLE) {
            PageTracker.get().navigate(StringResolver.resolve("",""))
        } else {
            PageTracker.get().navigate(StringResolver.resolve("",""))
        }
    }

    /**
     * updateCastState runs even while hidden. The mini controller sync, the castStarted panel swap
     * and the tracking only run when visible. The visibility check happens after the swap, so it
     * sees the panel that was just shown.
     */
    override fun onResume() {
        super.onResume()
        updateCastState()
        if (hidden) return

        if (CastController.isPlaying()) {
            addChildFragment()
        } else {
            removeChildFragment()
        }
        if (castStarted) {
            binding.headerItem.rootLayout.visibility= View.VISIBLE
            binding.actionItem.rootLayout.visibility= View.INVISIBLE
        }
        if (binding.actionItem.rootLayout.visibility== View.VISIBLE) {
            IntentUtil.report(activity, StringResolver.resolve("","") )
            PageTracker.get().navigateBack(StringResolver.resolve("",""))
        } else {
            IntentUtil.report(activity, StringResolver.resolve("","") )
            PageTracker.get().navigateBack(StringResolver.resolve("",""))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores castStarted under the same resolved key that onCreate reads back.
        outState.putBoolean(StringResolver.resolve("",""),castStarted)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters by removing this fragment straight from CastController.listeners.items. This
        // pairs with addListener in setupViews, so cast callbacks stop once the view is gone.
        CastController.listeners.items.remove(this)
    }

    companion object {
        const val defaultIndex = 0
    }
}
