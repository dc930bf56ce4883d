/*
 * Drives one step of a remote-testing screen. The view is inflated and checked view by view, then
 * wired so that three round keys send the current remote entry's items on a background thread,
 * while previous/next buttons move `currentPosition`. The screen also loads a brand logo and
 * embeds a `TestBottomFragment` that reports back through the listener callbacks. The host must be
 * a `RemoteTestActivity`, and the position and four flags survive recreation through the
 * saved-state bundle, restored in `onCreate` before the base class runs.
 */
package app.cast.ui

import android.os.Bundle
import binding.ViewFinder
import inflate.ViewInflater
import util.IntentUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.base.BaseFragment
import com.google.firebase.storage.FirebaseStorage
import app.binding.KeyPadBinding
import app.handlers.RunnableTask
import ir.IrSender
import model.CacheEntry
import app.prefs.PrefsCache
import app.rate.EventReporter
import app.rate.EventTypes
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import config.AppSettings
import strings.StringResolver
import java.util.Locale

/**
 * Acts as its own bottom panel's `TestStateListener`: the panel's callbacks only store flags here,
 * which are then forwarded to the next panel instance and to saved state.
 */
class RemoteTestFragment2 : BaseFragment<KeyPadBinding>(), TestBottomFragment.TestStateListener {
    /**
     * Set in `setupViews` from the hosting activity, so it is null until the views are set up.
     */
    var remoteActivity: RemoteTestActivity? = null
    /** The test screen, under the name the click handlers use. */
    val testActivity: RemoteTestActivity? get() = remoteActivity
    /**
     * Index into the activity's `remoteItems`; `setStep` stores any value, and `setupViews` only
     * reloads `items` when the index is within range.
     */
    var currentPosition = 0
    /**
     * Written by `setBottomPanelVisible`, passed to the bottom panel as an argument and kept in
     * saved state.
     */
    var autoPlay = false
    /**
     * Written by `setWifiPanelVisible`; forwarded and saved like the other flags.
     */
    var showLogo = false
    /**
     * Written by `setProgressVisible`; forwarded and saved like the other flags.
     */
    var showKeys = false
    /**
     * Read from this fragment's arguments; it picks which event is logged on setup and is handed
     * on to the bottom panel.
     */
    var hasArguments = false
    /**
     * Starts at `DEFAULT_STATE`; in the shown code it changes only when restored from saved state,
     * and it is passed to the bottom panel as an int argument.
     */
    var mode = DEFAULT_STATE
    var keyPadFragment: TestBottomFragment? = null
    /**
     * Items of the current remote entry; the three key views read indexes 0, 1 and 2 at click
     * time.
     */
    val items = ArrayList<CacheEntry.CacheEntryItem>()
    override fun getKey(): String
        = StringResolver.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): KeyPadBinding {
        val view: View = ViewInflater.inflate(
            "",
            "",
            inflater,
            R.layout.fragment_test_without_key_values,
            container,
            false
        )
        // Every view of the layout must exist; the first missing one is reported by its resource name
        var id = R.id.bg_test
        // Each lookup jumps out of this labelled block on null, so the code after it runs only
        // when a view is missing. Because `id` is updated before every lookup, it names that view;
        // for example, a missing `btn_pre` leaves `id` at `R.id.btn_pre`.
        run check@{
            val bgTest = ViewFinder.find(view, R.id.bg_test) as View? ?: return@check
            id = R.id.bottom_fragment_container
            val bottomFragmentContainer =
                ViewFinder.find(view, R.id.bottom_fragment_container) as FrameLayout? ?: return@check
            id = R.id.btn_next
            val btnNext = ViewFinder.find(view, R.id.btn_next) as ImageView? ?: return@check
            id = R.id.btn_pre
            val btnPre = ViewFinder.find(view, R.id.btn_pre) as ImageView? ?: return@check
            id = R.id.change_button_layout
            ViewFinder.find(view, R.id.change_button_layout) as LinearLayout? ?: return@check
            id = R.id.dot
            val dot = ViewFinder.find(view, R.id.dot) as View? ?: return@check
            id = R.id.img
            ViewFinder.find(view, R.id.img) as ImageView? ?: return@check
            id = R.id.img_remote
            ViewFinder.find(view, R.id.img_remote) as ImageView? ?: return@check
            id = R.id.logo
            val logo = ViewFinder.find(view, R.id.logo) as ImageView? ?: return@check
            id = R.id.num_tv
            val numTv = ViewFinder.find(view, R.id.num_tv) as AppCompatTextView? ?: return@check
            id = R.id.space1
            ViewFinder.find(view, R.id.space1) as Space? ?: return@check
            id = R.id.space11
            ViewFinder.find(view, R.id.space11) as Space? ?: return@check
            id = R.id.space12
            ViewFinder.find(view, R.id.space12) as Space? ?: return@check
            id = R.id.space13
            ViewFinder.find(view, R.id.space13) as Space? ?: return@check
            id = R.id.space14
            ViewFinder.find(view, R.id.space14) as Space? ?: return@check
            id = R.id.space2
            ViewFinder.find(view, R.id.space2) as Space? ?: return@check
            id = R.id.space_bg_1
            ViewFinder.find(view, R.id.space_bg_1) as Space? ?: return@check
            id = R.id.space_bg_2
            ViewFinder.find(view, R.id.space_bg_2) as Space? ?: return@check
            id = R.id.space_bg_31
            ViewFinder.find(view, R.id.space_bg_31) as Space? ?: return@check
            id = R.id.space_bg_32
            ViewFinder.find(view, R.id.space_bg_32) as Space? ?: return@check
            id = R.id.space_bg_33
            ViewFinder.find(view, R.id.space_bg_33) as Space? ?: return@check
            id = R.id.space_bg_34
            ViewFinder.find(view, R.id.space_bg_34) as Space? ?: return@check
            id = R.id.space_bg_4
            ViewFinder.find(view, R.id.space_bg_4) as Space? ?: return@check
            id = R.id.space_bg_51
            ViewFinder.find(view, R.id.space_bg_51) as Space? ?: return@check
            id = R.id.space_bg_52
            val spaceBg52 = ViewFinder.find(view, R.id.space_bg_52) as AppCompatTextView? ?: return@check
            id = R.id.space_bg_6
            ViewFinder.find(view, R.id.space_bg_6) as Space? ?: return@check
            id = R.id.space_logo1
            ViewFinder.find(view, R.id.space_logo1) as Space? ?: return@check
            id = R.id.space_logo2
            ViewFinder.find(view, R.id.space_logo2) as Space? ?: return@check
            id = R.id.space_r1
            ViewFinder.find(view, R.id.space_r1) as Space? ?: return@check
            id = R.id.space_r2
            ViewFinder.find(view, R.id.space_r2) as Space? ?: return@check
            id = R.id.test_1
            val test1 = ViewFinder.find(view, R.id.test_1) as RoundKeyView? ?: return@check
            id = R.id.test_2
            val test2 = ViewFinder.find(view, R.id.test_2) as RoundKeyView? ?: return@check
            id = R.id.test_3
            val test3 = ViewFinder.find(view, R.id.test_3) as RoundKeyView? ?: return@check
            id = R.id.test_title
            ViewFinder.find(view, R.id.test_title) as AppCompatTextView? ?: return@check
            id = R.id.tip
            ViewFinder.find(view, R.id.tip) as AppCompatTextView? ?: return@check
            // `run` is inline, so this `return` leaves `inflateBinding` itself. Twelve of the
            // found views are kept in the binding; the rest are looked up only to prove they
            // exist, and the root must be a `ConstraintLayout`.
            return KeyPadBinding(
                view as ConstraintLayout,
                bgTest,
                bottomFragmentContainer,
                btnNext,
                btnPre,
                dot,
                logo,
                numTv,
                spaceBg52,
                test1,
                test2,
                test3
            )
        }
        // Reached only after a failed lookup; the full resource name of the missing view is
        // appended to the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    override fun setupViews() {
        // Without arguments the flag falls back to false.
        val args: Bundle? = this.getArguments()
        if (args != null) {
            hasArguments =
                args.getBoolean(StringResolver.decode("", ""))
        } else {
            hasArguments = false
        }
        // The `as RemoteTestActivity?` cast yields null for a null activity and throws for a host
        // of any other type.
        remoteActivity = this.getActivity() as RemoteTestActivity?
        IntentUtil.logEvent(
            this.remoteActivity,
            if (hasArguments) StringResolver.decode(
                "",
                ""
            ) else StringResolver.decode("", "")
        )
        // The host's step is set before the items check, so it changes even when setup stops
        // early.
        remoteActivity?.step = 6
        // With no remote items loaded, nothing below runs: no listeners, no logo, and no bottom
        // panel.
        if (remoteActivity?.remoteItems == null) {
            return
        }
        // The lambdas index `items` when clicked, so they always use whatever entry was loaded
        // last.
        binding.keyOne.setOnKeyClickListener { onItemClick(items[0]) }
        binding.keyTwo.setOnKeyClickListener { onItemClick(items[1]) }
        binding.keyThree.setOnKeyClickListener { onItemClick(items[2]) }
        // The previous/next buttons shift the position by one in each direction; the bounds are
        // not checked here.
        binding.imageTwo.setOnClickListener { setStep(currentPosition - 1) }
        binding.imageOne.setOnClickListener { setStep(currentPosition + 1) }
        // The entry is copied only for an index in `0 until size`. For example, with 3 entries and
        // `currentPosition` 3, `items` keeps its old contents.
        if (currentPosition >= 0 && remoteActivity?.remoteItems?.size!! > 0) {
            if (currentPosition < remoteActivity?.remoteItems?.size!!) {
                items.clear()
                val remoteBrands = remoteActivity?.remoteItems!![currentPosition]
                items.addAll(remoteBrands.items)
            }
        }
        // A bundled logo wins; otherwise the brand url is loaded directly or through Firebase Storage
        if (remoteActivity?.brandInfo?.homeLogo != null && remoteActivity?.brandInfo?.homeLogo!! > 0) {
            // A positive `homeLogo` is treated as a drawable resource id and used as-is.
            binding.imageThree.setImageResource(remoteActivity?.brandInfo?.homeLogo!!)
        } else if (remoteActivity?.brandInfo?.url?.startsWith(
                StringResolver.decode("", ""),
                false
            ) != true && remoteActivity?.brandInfo?.url?.startsWith(
                StringResolver.decode("", ""),
                false
            ) != true
        ) {
            // A null url makes both `startsWith` checks yield null, which is `!= true`, so it
            // lands in this branch. `isEmpty` then stops it, and no image is loaded.
            if (!TextUtils.isEmpty(remoteActivity?.brandInfo?.url)) {
                // A failure while building or starting the storage load is printed, and the image
                // view keeps its current content.
                try {
                    IntentUtil.loadStorageImage(
                        remoteActivity,
                        FirebaseStorage.getInstance().reference.child(remoteActivity?.brandInfo?.url!!)
                    )
                        .placeholder(R.drawable.ic_logo_brand_loading).into(binding.imageThree)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Only urls matching one of the two prefixes arrive here; they are loaded directly
            // rather than as a storage path.
            IntentUtil.loadUrlImage(
                remoteActivity,
                remoteActivity?.brandInfo?.url!!
            ).placeholder(R.drawable.ic_logo_brand_loading).into(binding.imageThree)
        }
        // On the first pass `keyPadFragment` is still null, so this call's `hideBottomPanel` is
        // skipped and only the position update and background task take effect.
        setStep(currentPosition)
        if (this.getActivity() is RemoteTestActivity) {
            (this.getActivity() as RemoteTestActivity).showNotice()
        }
        // A fresh panel is built on every setup. It listens to this fragment, starts at the
        // current step, and receives the four flags and `mode` as arguments.
        val bottomFragment = TestBottomFragment()
        keyPadFragment = bottomFragment
        bottomFragment.testStateListener = this
        keyPadFragment?.step = currentPosition
        val args1 = Bundle()
        args1.putBoolean(StringResolver.decode("", ""), showKeys)
        args1.putBoolean(
            StringResolver.decode(
                "",
                ""
            ), showLogo
        )
        args1.putBoolean(
            StringResolver.decode(
                "",
                ""
            ), autoPlay
        )
        args1.putBoolean(
            StringResolver.decode(
                "",
                ""
            ), hasArguments
        )
        args1.putInt(StringResolver.decode("", ""), mode)
        keyPadFragment?.setArguments(args1)
        val supportFragmentManager = remoteActivity?.supportFragmentManager
        if (supportFragmentManager != null) {
            val transaction = supportFragmentManager.beginTransaction()
            // `replace` swaps out any panel already in the container; `commit` schedules the
            // transaction instead of running it at once.
            transaction.replace(R.id.bottom_fragment_container, keyPadFragment!!, null)
            transaction.commit()
        }
        // The preference defaults to true, so reporting happens unless it has been stored as
        // false.
        if (PrefsCache.getBoolean3(
                this.getActivity(),
                StringResolver.decode("", ""),
                true
            )
        ) {
            val reportMode = AppSettings.entryType
            // Only entry types 2 and 5 report, to storage and locally respectively; any other
            // value reports nothing.
            if (reportMode == 2) {
                val activity: FragmentActivity? = this.getActivity()
                if (activity != null) {
                    EventReporter.recordAndReportStorage(activity, EventTypes.AdSlotType.REMOTE_TEST)
                }
            } else if (reportMode == 5) {
                val activity: FragmentActivity? = this.getActivity()
                if (activity != null) {
                    EventReporter.recordAndReportLocal(activity, EventTypes.AdSlotType.REMOTE_TEST)
                }
            }
        }
    }

    /**
     * The logged event depends on whether the host is marked secondary. The item, which may be
     * null, is then sent from a new thread so the UI thread does not wait, and the bottom panel is
     * shown at once.
     */
    fun onItemClick(item: CacheEntry.CacheEntryItem?) {
        if (remoteActivity?.isSecondary == true) {
            IntentUtil.logEvent(
                this.remoteActivity,
                StringResolver.decode("", "")
            )
        } else {
            IntentUtil.logEvent(
                this.remoteActivity,
                StringResolver.decode("", "")
            )
        }
        Thread(ActionTask(3, IrSender.getInstance(), item)).start()
        keyPadFragment?.showBottomPanel()
    }

    override fun setupListeners() {
    }

    /**
     * Only records the state; it reaches a panel through the next setup's arguments or through
     * saved state.
     */
    override fun setBottomPanelVisible(visible: Boolean) {
        autoPlay = visible
    }

    override fun setProgressVisible(visible: Boolean) {
        showKeys = visible
    }

    /**
     * The panel is hidden before the position changes. The rest of the work runs in `RunnableTask`
     * on a new thread, and `items` is not reloaded here.
     */
    override fun setStep(num: Int) {
        keyPadFragment?.hideBottomPanel()
        currentPosition = num
        Thread(RunnableTask(this, 21)).start()
    }

    /**
     * Fields are restored before `super.onCreate` so they hold their saved values when the base
     * class's creation work runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            this.currentPosition =
                savedInstanceState.getInt(StringResolver.decode("", ""))
            this.autoPlay =
                savedInstanceState.getBoolean(StringResolver.decode("", ""))
            this.showLogo =
                savedInstanceState.getBoolean(StringResolver.decode("", ""))
            this.showKeys =
                savedInstanceState.getBoolean(StringResolver.decode("", ""))
            this.hasArguments =
                savedInstanceState.getBoolean(StringResolver.decode("", ""))
            this.mode = savedInstanceState.getInt(
                StringResolver.decode(
                    "",
                    ""
                )
            )
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The keys written here must match the ones `onCreate` reads, and the same six values are
     * stored in both places.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            StringResolver.decode("", ""),
            currentPosition
        )
        outState.putBoolean(
            StringResolver.decode(
                "",
                ""
            ), autoPlay
        )
        outState.putBoolean(
            StringResolver.decode(
                "",
                ""
            ), showLogo
        )
        outState.putBoolean(StringResolver.decode("", ""), showKeys)
        outState.putBoolean(
            StringResolver.decode(
                "",
                ""
            ), hasArguments
        )
        outState.putInt(StringResolver.decode("", ""), mode)
    }

    override fun setWifiPanelVisible(visible: Boolean) {
        showLogo = visible
    }


    companion object {
        @JvmField
        val DEFAULT_STATE = 0

        @JvmStatic
        fun normalizeName(text: String?): String? {
            if (TextUtils.isEmpty(text)) {
                return text
            }
            var text: String = text!!
            text = text.replace(
                StringResolver.decode("", ""),
                "",
                true
            )
            text = text.replace(
                StringResolver.decode("", ""),
                "",
                true
            )
            text = text.replace(
                StringResolver.decode("", ""),
                "",
                true
            )
            text = text.replace(
                StringResolver.decode("", ""),
                "",
                true
            )
            text = text.uppercase(Locale.getDefault())
            if (text.startsWith(
                    StringResolver.decode("", ""),
                    false
                )
            ) text = text.substring(1)
            return text
        }
    }
}
