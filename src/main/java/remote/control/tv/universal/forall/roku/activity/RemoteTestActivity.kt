/*
 * Screen that tests the remotes of one brand. A fresh launch reads the brand and a flag from the
 * intent. It then either shows an IR instruction panel or starts loading the brand's remote
 * entries on a worker thread, with a 50-second timeout posted on handler. RemoteListCallback fills
 * remoteItems and clears isLoading. showResult then shows a failure panel or lets
 * showContentFragment put a notice or test fragment into fragment_container, chosen by mode and
 * hasMore. step records the test stage: it is saved with the other flags in onSaveInstanceState,
 * restored in onCreate before super.onCreate, and logged on resume. A banner ad is loaded into the
 * banner container on each resume, and adListener4 decides its visibility from showAds.
 */
package remote.control.tv.universal.forall.roku.activity

import android.content.Intent
import com.airbnb.lottie.RenderMode
import screen.ScreenSetup
import setup.ActivitySetup
import tracking.EventLogger
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import java.util.Locale

import ad.providers.TextAdProvider
import ads.AdController
import app.base.AdActivity2
import app.binding.DetailBinding
import app.binding.StartTestBinding
import app.binding.TopBannerBinding
import app.binding.WifiLoadingBinding
import app.brands.StorageUploader
import app.util.CommonUtils
import app.dialog.SuccessDialog
import intents.IntentUtil
import app.cast.ui.NoticeFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.RemoteTestFragment2
import app.cast.ui.TestBottomFragment
import app.language.MultiLanguageUtil
import app.listeners.DispatchTask
import app.listeners.RemoteTestClickListener
import app.listeners.RemoteTestRunnable
import app.listeners.RemoteTestTaskRunnable
import model.BrandInfo
import model.CacheEntry
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.widget.MarqueeTextView
import config.AppSettings
import strings.StringResolver
import tasks.DelayedTask
import app.rate.DebouncedClickListener
import app.rate.EventReporter
import app.rate.EventTypes
import app.rate.WeakMessageHandler
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * Every cast of binding to DetailBinding relies on createBinding, which always returns a
 * DetailBinding built from activity_remotecontrol_test_new. The class listens to its own handler's
 * messages and to SuccessDialog dismissal.
 */
class RemoteTestActivity : AdActivity2<androidx.viewbinding.ViewBinding>(), WeakMessageHandler.MessageListener, SuccessDialog.DismissListener {
    companion object {
        /**
         * initListeners reads the brand parcel under EXTRA_ITEM. EXTRA_BRAND and EXTRA_COUNT are
         * the argument keys that showContentFragment gives a mode 0 fragment.
         */
        val EXTRA_ITEM: String = StringResolver.decode("", "")
        val EXTRA_BRAND: String = StringResolver.decode("", "")
        val EXTRA_COUNT: String = StringResolver.decode("", "")
        /**
         * One shared Navigator for the whole process; launch only forwards to it.
         */
        val navigator = Navigator()

        @JvmStatic
        fun launch(activity: BrandListActivity, brand: BrandInfo?, showAll: Boolean) = navigator.start3(activity, brand, showAll)
    }

    class Navigator {
        /**
         * Packs the brand as a Parcelable and the flag as a boolean into the extras. The brand may
         * be null, in which case initListeners returns before wiring any listener.
         */
        fun start3(activity: BrandListActivity, brand: BrandInfo?, showAll: Boolean) {
            val intent = Intent(activity, RemoteTestActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(StringResolver.decode("", ""), brand)
            bundle.putBoolean(StringResolver.decode("", ""), showAll)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Receives the loader's results. All UI work is posted through runOnUiThread, so it runs on
     * the main thread whichever thread calls back.
     */
    class RemoteListCallback(private val activity: RemoteTestActivity) : StorageUploader.UploadListener {
        override fun onLoaded(list: List<CacheEntry>, hasMore: Boolean) {
            // hasMore is taken from every callback, even a late one that the isLoading check below
            // then ignores.
            activity.hasMore = hasMore
            // The result has arrived, so the 50-second timeout from startLoading is cancelled
            // along with any other pending handler work.
            activity.handler.removeCallbacksAndMessages(null)
            // Only the first result after startLoading is used: clearing isLoading here makes any
            // later onLoaded call add nothing to remoteItems.
            if (activity.isLoading) {
                activity.isLoading = false
                if (list != null) {
                    activity.remoteItems.addAll(list)
                }
                activity.runOnUiThread(DelayedTask(activity, 9))
            }
        }

        override fun onError() {
            // An error is only forwarded to the UI thread; isLoading and the pending timeout are
            // left as they are.
            activity.runOnUiThread(RemoteTestRunnable(activity, 1))
        }
    }

    /**
     * Set from the launch flag and saved across recreation. It chooses which of the two event
     * names each log call sends and is passed to the content fragment.
     */
    var isSecondary = false
    var brandInfo: BrandInfo? = null
    var hasMore = false
    /**
     * 0 shows NoticeFragment with brand and count arguments; 1 shows a test fragment chosen by
     * hasMore; any other value shows NoticeFragment with no arguments.
     */
    var mode : Int = 0
    var isLoading : Boolean = false
    /**
     * True for the whole life of an activity recreated from saved state. It stops initListeners
     * from re-reading intent and prefs and stops onResume from logging the step.
     */
    var isRestored : Boolean = false
    /**
     * Cleared while the notice panel is up, so adListener4 keeps the banner invisible even when an
     * ad arrives.
     */
    var showAds: Boolean = true
    var wasAdVisible: Boolean = false
    /**
     * True while a SuccessDialog is meant to be on screen. It is saved so that initListeners shows
     * the dialog again after recreation, and onDismiss2 clears it.
     */
    var pendingDialog = false
    var isCompleted = false
    /**
     * When already true, showNotice skips the notice and goes straight to attachBottomFragment.
     */
    var noticeAcknowledged = false
    /**
     * Read from prefs with default true on a fresh launch. It picks the IR instruction panel over
     * loading at once.
     */
    var isIrSupported = false
    /**
     * Test stage from 0 to 6: showNotice sets 2, and attachBottomFragment sets 4, 5 or 6. onResume
     * logs one event per stage 1 to 6.
     */
    var step = 0
    /** [step], under the name the test fragments set it by. */
    var currentStep: Int
        get() = step
        set(value) {
            step = value
        }
    /**
     * Created on the first onResume, given a new load on every onResume, and destroyed in
     * onDestroy.
     */
    internal var adManager: TextAdProvider? = null
    /**
     * Always true, so a non-zero mode replaces the fragment with slide animations and a back-stack
     * entry.
     */
    val animateTransitions = true
    /**
     * Filled only by RemoteListCallback. Its size is sent as the count argument, and when it is
     * empty showResult shows the failure panel.
     */
    val remoteItems = ArrayList<CacheEntry>()
    /** The remotes under test, under the names the click handlers use. */
    val remotes: ArrayList<CacheEntry>? get() = remoteItems
    val remoteList: ArrayList<CacheEntry> get() = remoteItems
    /**
     * Read-only alias of isSecondary.
     */
    val isVariant: Boolean get() = isSecondary
    /**
     * The brand name with every match of a decoded substring removed. If it ends up empty,
     * initListeners stops before wiring any listener.
     */
    var brandName : String = ""
    /**
     * Carries the loading timeout. Both onLoaded and onDestroy clear it with
     * removeCallbacksAndMessages(null).
     */
    val handler: WeakMessageHandler<RemoteTestActivity> = WeakMessageHandler(this)

    /**
     * Callback for the banner ad; load errors are ignored.
     */
    val adListener4: AdController.Callback = object : AdController.Callback() {
        override fun onError() {}

        override fun onShown() {
            // Records that an ad was shown, whatever showAds is, so showNotice's click handler
            // knows to bring the banner back.
            wasAdVisible = true
            // With showAds set, 0 (View.VISIBLE) shows the banner and a follow-up task is posted
            // to run after the layout pass. Without it, the banner stays INVISIBLE and keeps its
            // space in the layout.
            if (this@RemoteTestActivity.showAds) {
                (this@RemoteTestActivity.binding as DetailBinding).linearLayout.setVisibility(0)
                (this@RemoteTestActivity.binding as DetailBinding).linearLayout.post(RemoteTestTaskRunnable(this@RemoteTestActivity, 1))
                return
            }
            (this@RemoteTestActivity.binding as DetailBinding).linearLayout.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Hides the banner through the base class while a full-screen ad shows; onAdClosedHook brings
     * it back.
     */
    override fun onAdVisible() {
        hideAdView((this.binding as DetailBinding).linearLayout)
    }

    /**
     * Starts a load for the current brand. It resets the loading panel to its spinner state, posts
     * a 50-second timeout and runs the load on a new thread. It is called from initListeners when
     * there is no IR panel, and from the try-again button.
     */
    fun startLoading() {
        // Without a brand nothing can be loaded; showResult then shows the failure panel if
        // remoteItems is empty.
        if (this.brandInfo == null) {
            showResult()
            return
        }
        // Set before the worker starts so that RemoteListCallback.onLoaded accepts the first
        // result.
        this.isLoading = true
        (this.binding as DetailBinding).wifiPanel.rootView.setVisibility(View.VISIBLE)
        (this.binding as DetailBinding).wifiPanel.loading.setVisibility(0)
        (this.binding as DetailBinding).wifiPanel.loadingTx.setText(getString(R.string.loading))
        (this.binding as DetailBinding).wifiPanel.loadingError.setVisibility(8)
        (this.binding as DetailBinding).wifiPanel.btnTryToUseWifi.setVisibility(View.GONE)
        try {
            // Software rendering is forced on API 23 only. Any exception from the animation setup
            // is printed and ignored, so loading still goes ahead.
            if (Build.VERSION.SDK_INT == 23) {
                (this.binding as DetailBinding).wifiPanel.loading.setRenderMode(RenderMode.SOFTWARE)
            }
            (this.binding as DetailBinding).wifiPanel.loading.enableMergePathsForKitKatAndAbove(true)
            (this.binding as DetailBinding).wifiPanel.loading.setRepeatCount(-1)
            (this.binding as DetailBinding).wifiPanel.loading.setAnimation(StringResolver.decode("", ""))
            (this.binding as DetailBinding).wifiPanel.loading.playAnimation()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // 50000 ms is a 50-second timeout, removed by onLoaded or onDestroy.
        this.handler.postDelayed(RemoteTestRunnable(this, 0), 50000)

        // Despite its name, aHandler is a plain Thread, so the load runs off the main thread.
        val aHandler = java.lang.Thread(RemoteTestTaskRunnable(this, 0))
        aHandler.start()
    }

    /**
     * Either moves straight to the bottom fragment, or first shows the one-time notice panel with
     * its got-it button.
     */
    fun showNotice() {
        if (noticeAcknowledged) {
            attachBottomFragment()
        } else {
            showAds = false
            // Banner visibility is read before it is hidden, so the got-it handler can restore
            // exactly what was shown before.
            wasAdVisible = (binding as DetailBinding).linearLayout.visibility == View.VISIBLE
            (binding as DetailBinding).linearLayout.setVisibility(View.GONE)

            step = 2
            if (isSecondary) {
                IntentUtil.logEvent(this, StringResolver.decode("", ""))
            } else {
                IntentUtil.logEvent(this, StringResolver.decode("", ""))
            }

            (binding as DetailBinding).innerLayout.setVisibility(View.VISIBLE)
            // True is written to prefs as soon as the notice appears, before the user taps got-it.
            PrefsCache.putBoolean3(this, StringResolver.decode("", ""), true)
            val gotItButton = (binding as DetailBinding).textView
            val gotItText = getString(R.string.got_it)
            val locale = Locale.ROOT
            // The got-it label is built from the got_it string using Locale.ROOT, so the result
            // does not depend on the device locale, and is then set on the button.
            val gotItLabel = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", locale, gotItText, locale)
            androidx.appcompat.widget.TextHelpers.setTextChecked("", "", gotItLabel, gotItButton, gotItLabel)

            (binding as DetailBinding).textView.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(v: View) {
                    // This acknowledgement is kept in memory and saved with the instance state.
                    noticeAcknowledged = true
                    showAds = true

                    // The banner comes back only if it was visible before the notice hid it.
                    if (wasAdVisible) {
                        (binding as DetailBinding).linearLayout.setVisibility(View.VISIBLE)
                    }
                    attachBottomFragment()
                }
            })

            (binding as DetailBinding).linearLayout.setVisibility(View.INVISIBLE)

        }

    }

    /**
     * Hides the notice panel, then acts on the fragment in fragment_container. A
     * RemoteTestFragment gets a new TestBottomFragment in bottom_fragment_container. A
     * RemoteTestFragment2 only sets step 6. Any other fragment, or none, gets nothing further.
     */
    fun attachBottomFragment() {
        (binding as DetailBinding).innerLayout.setVisibility(View.GONE)

        val f: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (f is RemoteTestFragment) {
            val fragment: RemoteTestFragment = f
            if (f.activity != null) {
                (f.activity as RemoteTestActivity).step = if (f.volumeMode) 4 else 5
            }
            fragment.presenter = TestBottomFragment()
            // The bottom fragment reports back to the test fragment that created it.
            fragment.presenter!!.listener = fragment

            if (fragment.presenter != null) {
                // The bottom fragment starts at the test fragment's current index.
                fragment.presenter!!.step = fragment.currentIndex
            }

            // Passes the test fragment's light, haptics, sound and settings flags and its saved
            // key count to the bottom fragment.
            val arguments = Bundle()
            arguments.putBoolean(StringResolver.decode("", ""), fragment.lightEnabled)
            arguments.putBoolean(StringResolver.decode("", ""), fragment.hapticsEnabled)
            arguments.putBoolean(StringResolver.decode("", ""), fragment.soundEnabled)
            arguments.putBoolean(StringResolver.decode("", ""), fragment.fromSettings)
            arguments.putInt(StringResolver.decode("", ""), fragment.savedKeyCount)
            if (fragment.presenter != null) {
                // Arguments are set before the transaction, while the new fragment is not yet
                // attached.
                fragment.presenter!!.setArguments(arguments)
            }
            if (fragment.activity != null) {
                val fm = fragment.activity!!.supportFragmentManager
                if (fm != null) {
                    val fragmentTransaction = fm.beginTransaction()
                    fragmentTransaction.replace(
                        R.id.bottom_fragment_container,
                        fragment.presenter!!,
                        null
                    )
                    // commit only schedules the replace; the fragment is attached later on the
                    // main thread.
                    fragmentTransaction.commit()
                }
            }
        } else if (f is RemoteTestFragment2) {
            val fragment: RemoteTestFragment2 = f

            if (fragment.activity != null) {
                (fragment.activity as RemoteTestActivity).step = 6
            }

        }
    }

    /**
     * Picks and shows the content fragment. For mode 1 it also moves AppSettings.entryType. For
     * example, with hasMore true, entryType 1 becomes 3 and 4 becomes 6. With hasMore false, 1
     * becomes 2 and 4 becomes 5. Any other value is left alone.
     */
    fun showContentFragment() {
        val fragment: Fragment = if (this.mode == 0) {
            NoticeFragment()
        } else if (this.mode != 1) {
            NoticeFragment()
        } else if (this.hasMore) {
            val srv = RemoteTestFragment()
            val flowState = AppSettings.entryType
            if (flowState == 1) {
                AppSettings.entryType = 3
            } else if (flowState == 4) {
                AppSettings.entryType = 6
            }
            srv
        } else {
            val srv = RemoteTestFragment2()
            val flowState = AppSettings.entryType
            if (flowState == 1) {
                AppSettings.entryType = 2
            } else if (flowState == 4) {
                AppSettings.entryType = 5
            }
            srv
        }
        // Mode 0 gets brand name, remote count and the variant flag, mode 1 only the flag, and any
        // other mode no arguments.
        if (this.mode == 0) {
            val bundle = Bundle()
            bundle.putString(EXTRA_BRAND, this.brandName)
            bundle.putInt(EXTRA_COUNT, this.remoteItems.size)
            bundle.putBoolean(StringResolver.decode("", ""), this.isSecondary)
            fragment.setArguments(bundle)
        } else if (this.mode == 1) {
            val args = Bundle()
            args.putBoolean(StringResolver.decode("", ""), this.isSecondary)
            fragment.setArguments(args)
        }

        try {
            // Mode 0 is a plain replace with no back-stack entry.
            if (this.mode == 0) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container, fragment, null)
                fragmentTransaction.commit()
            } else if (animateTransitions) {
                val existingFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                // If a fragment of exactly the same class is already shown, nothing is replaced.
                // AppSettings.entryType has already been changed by this point.
                if (existingFragment != null && existingFragment.javaClass == fragment.javaClass) {
                    return
                }
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right_true, R.anim.slide_out_left_true, R.anim.slide_in_left_true, R.anim.slide_out_right_true)
                fragmentTransaction.replace(R.id.fragment_container, fragment, null)
                // add the transaction to the back stack
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            } else {
                val fm = supportFragmentManager
                fm.popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends a load. With no remotes it turns the loading panel into a failure panel with a
     * try-again button. Otherwise it hides the panel and shows the content fragment.
     */
    fun showResult() {
        if (remoteItems.isEmpty()) {
            (this.binding as DetailBinding).wifiPanel.rootView.setVisibility(0)
            (this.binding as DetailBinding).wifiPanel.loading.cancelAnimation()
            (this.binding as DetailBinding).wifiPanel.loading.setVisibility(8)
            (this.binding as DetailBinding).wifiPanel.loadingTx.setText(getString(R.string.load_failed))
            (this.binding as DetailBinding).wifiPanel.loadingError.setVisibility(0)
            (this.binding as DetailBinding).wifiPanel.btnTryToUseWifi.setVisibility(0)
            return
        }
        (this.binding as DetailBinding).wifiPanel.rootView.setVisibility(View.GONE)
        showContentFragment()
    }

    /**
     * Dialog closed, so a recreated activity will not show it again.
     */
    override fun onDismiss2() {
        this.pendingDialog = false
    }

    override fun onMessage(message: Message) {
    }

    /**
     * Only request 601 answered with result 602 opens the SuccessDialog; any other pair is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 601 && resultCode == 602) {
            // Set before show so that a recreation while the dialog is open shows it again.
            pendingDialog = true
            SuccessDialog.Factory.create(
                this,
                this
            ).show()
        }
    }

    /**
     * Saved fields are restored before super.onCreate. initListeners only fills them from intent
     * and prefs when isRestored is false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            this.isRestored = true
            isSecondary = savedInstanceState.getBoolean(StringResolver.decode("", ""))
            // onSaveInstanceState stores the brand with putSerializable, so it is read back the
            // same way.
            brandInfo = savedInstanceState.getSerializable(StringResolver.decode("", "")) as BrandInfo?
            mode = savedInstanceState.getInt(StringResolver.decode("", ""))
            showAds = savedInstanceState.getBoolean(StringResolver.decode("", ""))
            pendingDialog = savedInstanceState.getBoolean(StringResolver.decode("", ""))
            isCompleted = savedInstanceState.getBoolean(StringResolver.decode("", ""))
            noticeAcknowledged = savedInstanceState.getBoolean(StringResolver.decode("", ""))
            isIrSupported = savedInstanceState.getBoolean(StringResolver.decode("", ""))
            step = savedInstanceState.getInt(StringResolver.decode("", ""))
        } else {
            this.isRestored = false
        }

        super.onCreate(savedInstanceState)

        ScreenSetup.setUp(this)
        ActivitySetup.setUp(this)
    }

    /**
     * Clears pending handler work, including the loading timeout, so none of it runs after
     * destruction; then releases the banner provider.
     */
    override fun onDestroy() {
        this.handler.removeCallbacksAndMessages(null)
        val adManager2 = this.adManager
        if (adManager2 != null) {
            adManager2.destroy(this)
        }
        super.onDestroy()
    }

    /**
     * Back finishes the activity at once and consumes the key instead of passing it on.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    /**
     * Logs the current step unless restored, asks the base class for an interstitial, and loads
     * the banner again into the same container.
     */
    override fun onResume() {
        super.onResume()
        if (!this.isRestored) {
            // Step 0 and any value outside 1 to 6 log nothing. Each step from 1 to 6 logs one of
            // two events, chosen by isSecondary.
            when (this.step) {
                0 -> {}
                1 -> if (isSecondary) {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                } else {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                }

                2 -> if (isSecondary) {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                } else {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                }

                3 -> if (isSecondary) {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                } else {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                }

                4 -> if (isSecondary) {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                } else {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                }

                5 -> if (isSecondary) {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                } else {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                }

                6 -> if (isSecondary) {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                } else {
                    IntentUtil.logEvent(this, StringResolver.decode("", ""))
                }
            }
        }
        showAdIfNeeded(this, getAdPlacement())
        // The provider is created once and reused on later resumes.
        if (this.adManager == null) {
            this.adManager = TextAdProvider()
        }
        val adManager2 = this.adManager
        if (adManager2 != null) {
            // The listener is set before load, so onShown from this load reaches adListener4.
            adManager2.listener2 = this.adListener4
        }
        if (adManager2 != null) {
            adManager2.load(this, (this.binding as DetailBinding).linearLayout)
        }
        // An extra event is logged on every resume while the IR panel flag is set.
        if (this.isIrSupported) {
            EventLogger.Holder.getInstance().log(StringResolver.decode("", ""))
        }

    }

    /**
     * Saves the nine fields that onCreate reads, each under its own decoded key. remoteItems,
     * hasMore and isLoading are not saved, so after recreation they start at their defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(StringResolver.decode("", ""), isSecondary)
        outState.putSerializable(StringResolver.decode("", ""), brandInfo)
        outState.putInt(StringResolver.decode("", ""), mode)
        outState.putBoolean(StringResolver.decode("", ""), showAds)
        outState.putBoolean(StringResolver.decode("", ""), pendingDialog)
        outState.putBoolean(StringResolver.decode("", ""), isCompleted)
        outState.putBoolean(StringResolver.decode("", ""), noticeAcknowledged)
        outState.putBoolean(StringResolver.decode("", ""), isIrSupported)
        outState.putInt(StringResolver.decode("", ""), step)
    }

    /**
     * Same layout that createBinding inflates.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_remotecontrol_test_new
    }

    /**
     * Inflates the layout without a parent and looks up each required child by id. A missing child
     * throws NullPointerException with a decoded prefix plus the resource name. Some views are
     * only checked for presence and not kept. Children of test_notice_layout are searched inside
     * that view, not the root.
     */
    override fun createBinding() : ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_remotecontrol_test_new, null, false)
        val i = R.id.back
        val imageView: ImageView? = ViewBindings.findChildViewById(view, i)
        if (imageView == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i))
        }
        val i2 = R.id.banner_ad
        val linearLayout: LinearLayout? = ViewBindings.findChildViewById(view, i2)
        if (linearLayout == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i2))
        }
        val i3 = R.id.empty_layout
        val findViewById: View? = ViewBindings.findChildViewById(view, i3)
        if (findViewById == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i3))
        }
        // The empty_layout include is bound as its own nested binding.
        val emptyLayoutBinding = WifiLoadingBinding.bind(findViewById)
        val i4 = R.id.fragment_container
        val frameLayout: FrameLayout? = ViewBindings.findChildViewById(view, i4)
        if (frameLayout == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i4))
        }
        val i5 = R.id.got_it
        val appCompatTextView2: AppCompatTextView? = ViewBindings.findChildViewById(view, i5)
        if (appCompatTextView2 == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i5))
        }
        val i6 = R.id.notice
        val constraintLayout3: ConstraintLayout? = ViewBindings.findChildViewById(view, i6)
        if (constraintLayout3 == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i6))
        }
        val i7 = R.id.notice_des
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, i7) == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i7))
        }
        val i8 = R.id.notice_img
        if (ViewBindings.findChildViewById<ImageView>(view, i8) == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i8))
        }

        val i9 = R.id.notice_layout
        val findViewById2: View? = ViewBindings.findChildViewById(view, i9)
        if (findViewById2 == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i9))
        }
        StartTestBinding.bind(findViewById2)

        val i10 = R.id.notice_title
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, i10) == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i10))
        }
        val i11 = R.id.test_full_add
        val appCompatTextView: AppCompatTextView? = ViewBindings.findChildViewById(view, i11)
        if (appCompatTextView == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i11))
        }
        val i12 = R.id.test_notice_layout
        val findViewById3: View? = ViewBindings.findChildViewById(view, i12)
        if (findViewById3 == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i12))
        }
        val i13 = R.id.img
        val imageView2: ImageView? = ViewBindings.findChildViewById(findViewById3, i13)
        if (imageView2 == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i13))
        }
        val i14 = R.id.img_wifi
        val imageView3: ImageView? = ViewBindings.findChildViewById(findViewById3, i14)
        if (imageView3 == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i14))
        }
        val i15 = R.id.ir_des_1
        val appCompatTextView3: AppCompatTextView? = ViewBindings.findChildViewById(findViewById3, i15)
        if (appCompatTextView3 == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i15))
        }
        val i16 = R.id.ir_des_2
        val appCompatTextView4: AppCompatTextView? = ViewBindings.findChildViewById(findViewById3, i16)
        if (appCompatTextView4 == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i16))
        }
        val i17 = R.id.ir_des_title
        val appCompatTextView5: AppCompatTextView? = ViewBindings.findChildViewById(findViewById3, i17)
        if (appCompatTextView5 == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i17))
        }
        val i18 = R.id.ready
        val appCompatTextView6: AppCompatTextView? = ViewBindings.findChildViewById(findViewById3, i18)
        if (appCompatTextView6 == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i18))
        }
        val i19 = R.id.space1
        if (ViewBindings.findChildViewById<Space>(findViewById3, i19) == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i19))
        }
        val i20 = R.id.space2
        if (ViewBindings.findChildViewById<Space>(findViewById3, i20) == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i20))
        }
        val i21 = R.id.space3
        if (ViewBindings.findChildViewById<Space>(findViewById3, i21) == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i21))
        }
        val i22 = R.id.space4
        if (ViewBindings.findChildViewById<Space>(findViewById3, i22) == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i22))
        }
        val i23 = R.id.space5
        if (ViewBindings.findChildViewById<Space>(findViewById3, i23) == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i23))
        }
        val i24 = R.id.space7
        if (ViewBindings.findChildViewById<Space>(findViewById3, i24) == null) {
            throw NullPointerException(StringResolver.decode("", "") + findViewById3.resources.getResourceName(i24))
        }
        // The cast throws ClassCastException if test_notice_layout is not a ConstraintLayout.
        val noticeBinding = TopBannerBinding(findViewById3 as ConstraintLayout, imageView2, imageView3, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6)
        val i25 = R.id.title_tv
        val marqueeTextView: MarqueeTextView? = ViewBindings.findChildViewById(view, i25)
        if (marqueeTextView == null) {
            throw NullPointerException(StringResolver.decode("", "") + view.resources.getResourceName(i25))
        }
        // The root must be a ConstraintLayout for this cast to succeed.
        val detailBinding = DetailBinding(view as ConstraintLayout, imageView, linearLayout, emptyLayoutBinding, frameLayout, appCompatTextView2, constraintLayout3, appCompatTextView, noticeBinding, marqueeTextView)
        return detailBinding
    }


    /**
     * On a fresh launch, reads intent extras and prefs. It then wires the header, try-again and
     * ready buttons. It either shows the IR instruction panel or starts loading, and shows the
     * SuccessDialog again if one was pending.
     */
    override fun initListeners() {
        super.initListeners()
        if (!this.isRestored) {
            val extras = intent.extras
            // With no extras the flag is false.
            isSecondary = extras != null && extras.getBoolean(StringResolver.decode("", ""))
            val args = intent.extras
            // A null brand makes initListeners return early, before any listener is wired.
            brandInfo = args?.getParcelable(EXTRA_ITEM)
            noticeAcknowledged = PrefsCache.getBoolean3(this, StringResolver.decode("", ""), false)
            isIrSupported = PrefsCache.getBoolean3(this, StringResolver.decode("", ""), true)
        }
        if (brandInfo == null) {
            return
        }
        // Removes every case-sensitive match of a decoded substring from the brand name.
        brandName = brandInfo!!.name.toString().replace(StringResolver.decode("", ""), "", false)
        if (TextUtils.isEmpty(brandName)) {
            return
        }
        (this.binding as DetailBinding).marqueeText.setMarqueeEnable(true)
        (this.binding as DetailBinding).marqueeText.setText(String.format(getString(R.string.test_brand_remote), brandName))
        (binding as DetailBinding).marqueeText.setVisibility(View.GONE)
        // Logs a decoded prefix followed by the cleaned brand name.
        CommonUtils.logCommon(StringResolver.decode("", "") + brandName)
        (binding as DetailBinding).imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })

        // Label derived from try_again using Locale.ROOT.
        val tryAgainButton = (binding as DetailBinding).wifiPanel.btnTryToUseWifi
        val tryAgainText = getString(R.string.try_again)
        val rootLocale = Locale.ROOT
        val tryAgainLabel = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", rootLocale, tryAgainText, rootLocale)
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", tryAgainLabel, tryAgainButton, tryAgainLabel)

        (binding as DetailBinding).wifiPanel.btnTryToUseWifi.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                // Retries the whole load; each tap posts another timeout and starts another
                // thread.
                startLoading()
            }
        })

        // The IR panel shows the brand's name in its title and two step lines whose first
        // characters are enlarged, bold-italic and white.
        if (this.isIrSupported) {
            (binding as DetailBinding).topPanel.rootView.setVisibility(0)
            (binding as DetailBinding).topPanel.statusText.setText(String.format(getString(R.string.ir_des_title), this.brandInfo?.name))
            if (MultiLanguageUtil.isRtl(this)) {
                // In right-to-left layouts, size 1.5 covers only the first character, while
                // bold-italic and white cover two. The text must be at least two characters long
                // or setSpan throws.
                val mutableStringContent = SpannableString(StringResolver.decode("", "") + (getString(R.string.then_make_sure_des_1)))
                mutableStringContent.setSpan(RelativeSizeSpan(1.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent.setSpan(ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (binding as DetailBinding).topPanel.titleText.text = mutableStringContent

                val mutableStringContent2 = SpannableString(StringResolver.decode("", "") + (getString(R.string.then_make_sure_des_2)))
                mutableStringContent2.setSpan(RelativeSizeSpan(1.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent2.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent2.setSpan(ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (binding as DetailBinding).topPanel.subtitleText.text = mutableStringContent2
            } else {
                val mutableStringContent = SpannableString(StringResolver.decode("", "") + (getString(R.string.then_make_sure_des_1)))
                // In left-to-right layouts, size 1.5 covers the first two characters, like the
                // other spans.
                mutableStringContent.setSpan(RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent.setSpan(ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (binding as DetailBinding).topPanel.titleText.text = mutableStringContent

                val mutableStringContent2 = SpannableString(StringResolver.decode("", "") + (getString(R.string.then_make_sure_des_2)))
                mutableStringContent2.setSpan(RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent2.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mutableStringContent2.setSpan(ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (binding as DetailBinding).topPanel.subtitleText.text = mutableStringContent2

                // Preloading is reached only on the left-to-right path, when the prefs flag is
                // true and entryType is 1 or 4. Each of those two entry types uses its own pair of
                // preload calls.
                if (PrefsCache.getBoolean3(this, StringResolver.decode("", ""), true)) {
                    val flowState = AppSettings.entryType
                    if (flowState == 1) {
                        EventReporter.preload(this, EventTypes.AdSlotType.REMOTE_TEST)
                        EventReporter.preloadNext(this, EventTypes.AdSlotType.REMOTE_TEST)
                    } else if (flowState == 4) {
                        EventReporter.preloadAlt(this, EventTypes.AdSlotType.REMOTE_TEST)
                        EventReporter.preloadAltNext(this, EventTypes.AdSlotType.REMOTE_TEST)
                    }
                }
            }
            // Written whether or not the preload above ran.
            PrefsCache.putBoolean3(this, StringResolver.decode("", ""), false)
            (binding as DetailBinding).imageView.setClickable(false)

            (binding as DetailBinding).topPanel.leftIcon.post(DispatchTask(this, 1))

        } else {
            (binding as DetailBinding).topPanel.rootView.setVisibility(View.GONE)
            // Without the IR panel, loading starts at once.
            startLoading()
        }

        val readyButton = (binding as DetailBinding).topPanel.actionText
        val readyText = getString(R.string.have_ready)
        val defaultLocale = Locale.getDefault()
        // Unlike the other labels, this one uses the default locale.
        val readyLabel = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", defaultLocale, readyText, defaultLocale)
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", readyLabel, readyButton, readyLabel)

        (binding as DetailBinding).topPanel.actionText.setOnClickListener(
            RemoteTestClickListener(this))

        // Restored flag from onCreate: the dialog that was open before recreation is shown again.
        if (this.pendingDialog) {
            SuccessDialog.Factory.create(
                this,
                this
            ).show()
        }
    }

    /**
     * Decoded placement name that onResume passes to showAdIfNeeded.
     */
    override fun getAdPlacement(): String {
        return StringResolver.decode("", "")
    }

    /**
     * Brings the banner back after a full-screen ad closes, the counterpart of onAdVisible.
     */
    override fun onAdClosedHook() {
        showAdView((this.binding as DetailBinding).linearLayout)

    }

}
