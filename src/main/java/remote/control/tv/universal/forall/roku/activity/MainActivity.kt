/*
 * Hosts the main screen's three tabs (remotes, cast and settings) as fragments in one container.
 * It switches between them by hiding every cached fragment, then adding or showing the one that
 * matches currentTab. onCreate restores saved state and reattaches the fragments it finds by tag.
 * initListeners then runs the launch flow: consent or rating prompt, one-off event logs, an
 * optional purchase screen, tab labels, click handlers and the banner ad. currentTab is the state
 * shared by selectTab, onResume, onNewIntent and onRequestPermissionsResult. The back key,
 * onDestroy and a request-1000 activity result release ads; that result also restarts the app from
 * SplashActivity.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import adnative.NativeAdCache
import ad.providers.FallbackAdProvider
import ad.providers.FullScreenAd
import ad.providers.HomeNativeCard
import ad.providers.InstanceAdProvider
import ad.providers.LazyAdProvider
import ad.providers.MainBannerProvider
import ad.providers.PromoAd
import ad.providers.SecondaryAdProvider
import ad.providers.WifiSearchNativeCard
import da.EventLogger
import app.base.BaseActivity
import billing2.BillingHelper
import app.util.CommonUtils
import app.util.ConfigReader
import consent.GdprDialogManager
import app.binding.ListHeaderBinding
import app.dialog.SuccessDialog
import app.ads2.ConfigHolder
import app.ads2.LocaleProvider
import app.task.FontLoader
import app.cast.ui.AppSettingsLauncher
import app.cast.ui.CastsFragment
import app.cast.ui.HomeFragment
import app.cast.ui.SettingFragment
import app.cast.ui.StoragePermissionAction
import app.gdpr.GdprConsentHelper
import app.integrity.IntegrityGuard
import app.signature.SignatureGuard
import ir.IrSender
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.listeners.MainBannerAdHandler
import app.media.AltConfirmClickListener
import app.media.AltConfirmDialog
import app.media.ConfirmClickListener
import app.media.ConfirmDialog
import app.prefs.PrefsCache
import app.consent.ConsentManager
import rate.dialog.BaseRateDialog
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.BackgroundService
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.widget.CenterTextView
import stack.ResponseBody
import search.LocaleSearchProvider
import strings.StringResolver
import util.NetworkState
import app.rate.RateManager
import java.util.Locale

/**
 * Implements SuccessDialog.DismissListener so that onDismiss2 can clear dialogShowing. That flag
 * decides whether the success dialog is shown again after the activity is recreated.
 */
class MainActivity : app.base.AdActivity2<ViewBinding>(), SuccessDialog.DismissListener {
    /**
     * Index of the visible tab: 0 is remotes, 1 is cast and 2 is settings. showFragmentForTab has
     * no branch for any other value, so any other value leaves no tab fragment shown.
     */
    var currentTab = 0
    /**
     * Set to true by initListeners and onNewIntent once they have processed the launch extras.
     */
    var intentHandled = false
    /**
     * True only while initialising after recreation from a saved Bundle. initListeners clears it
     * at its restored early return.
     */
    var restored = false
    /**
     * onCreate reads this before initListeners assigns it from the intent, so at that point it
     * still holds its initial false.
     */
    var fromCastShortcut = false
    /**
     * True while the success dialog is meant to be up. It is saved in the persistable state and
     * read back in onCreate so the dialog can be reopened.
     */
    var dialogShowing = false
    /**
     * Tab extra of the current intent. It is null when the intent has no extras, and getInt gives
     * 0 when extras exist but lack the key.
     */
    var launchTab: Int? = 1
    /**
     * Cached tab fragments. Each is null until showFragmentForTab first creates it, or until
     * onCreate or onNewIntent finds an existing one by tag in the fragment manager.
     */
    var homeFragment: HomeFragment? = null
    var castFragment: CastsFragment? = null
    var settingsFragment: SettingFragment? = null
    /**
     * True until the user first opens the cast tab. While true, the cast label shows a first-use
     * drawable instead of the normal selector.
     */
    var castTabIconPending = true
    /**
     * Set only on the restart path in onActivityResult. It lets finish end the activity at once
     * instead of after a delay.
     */
    var exiting = false

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Inflates the layout without a parent and binds its six required child views in a nested
     * chain. id tracks the last view looked up, so the thrown NullPointerException names that
     * view's resource. For example, if fl_layout is absent, the chain stops with id equal to
     * fl_layout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var id = R.id.banner_ad
        val bannerAd = ViewBindings.findChildViewById<LinearLayout>(view, R.id.banner_ad)
        if (bannerAd != null) {
            id = R.id.cast_tab
            val castTab = ViewBindings.findChildViewById<CenterTextView>(view, R.id.cast_tab)
            if (castTab != null) {
                id = R.id.fl_layout
                val flLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_layout)
                if (flLayout != null) {
                    id = R.id.line
                    val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                    if (line != null) {
                        id = R.id.mine_tab
                        val mineTab = ViewBindings.findChildViewById<CenterTextView>(view, R.id.mine_tab)
                        if (mineTab != null) {
                            id = R.id.setting_tab
                            val settingTab = ViewBindings.findChildViewById<CenterTextView>(view, R.id.setting_tab)
                            if (settingTab != null) {
                                // The root is cast to LinearLayout, so the layout's root must be
                                // one or this throws ClassCastException.
                                return ListHeaderBinding(
                                    view as LinearLayout,
                                    bannerAd,
                                    castTab,
                                    flLayout,
                                    line,
                                    mineTab,
                                    settingTab
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    override fun getAdPlacement(): String {
        return StringResolver.decode("", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // restored and the two saved fields are set before super.onCreate, so they are already in
        // place for any work the base class starts during its own onCreate.
        restored = savedInstanceState != null
        if (savedInstanceState != null) {
            dialogShowing = savedInstanceState.getBoolean(StringResolver.decode("", ""))
            currentTab = savedInstanceState.getInt(StringResolver.decode("", ""))
        }
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the tab fragments. They
            // are picked up by tag here, so showFragmentForTab reuses them instead of adding
            // second copies into fl_layout.
            for (fragment in supportFragmentManager.fragments) {
                if (StringResolver.decode("", "") == fragment.tag) {
                    homeFragment = fragment as HomeFragment
                }
                if (StringResolver.decode("", "") == fragment.tag) {
                    castFragment = fragment as CastsFragment
                }
                if (StringResolver.decode("", "") == fragment.tag) {
                    settingsFragment = fragment as SettingFragment
                }
            }
        }
        // Both signature checks run on every creation, whether the activity is restored or not.
        IntegrityGuard.verifySignature(this)
        SignatureGuard.verifySignature(this)
        // The stored flag defaults to true, so on a first install the cast tab keeps the first-use
        // drawable until showCastTabIcon clears the flag.
        castTabIconPending = PrefsCache.getBoolean3(this, StringResolver.decode("", ""), true)
        if (castTabIconPending && !fromCastShortcut) {
            val drawable = resources.getDrawable(R.drawable.ic_tab_uncast_dark_frist)
            // setCompoundDrawables needs explicit bounds. Using the drawable's minimum width and
            // height draws the icon at its natural size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            (binding as ListHeaderBinding).centerTextTop.setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * The base listener setup is skipped after recreation, and also when the launching intent sets
     * EXTRA_SKIP_SPLASH to true.
     */
    override fun initListeners() {
        if (!restored) {
            val intent = intent
            if (intent == null || !intent.getBooleanExtra(EXTRA_SKIP_SPLASH, false)) {
                super.initListeners()
            }
        }
        // Shows the GDPR dialog when it is enabled and the user has no purchase
        val showedGdpr: Boolean
        // GDPR is considered only when ConsentManager is ready and it is not the case that a
        // consent callback exists while billing reports support. Any remote value other than "-1",
        // including the default "1", then shows the dialog.
        if (ConsentManager.isReady && !(GdprConsentHelper.callback != null && BillingHelper.isSupported(this))) {
            val firebaseOpen = ConfigReader.getString("remote_gdpr_show_firebase_open", "1")
            val gdprLog = "gdpr isShowGDPRFirebaseOpen remote:$firebaseOpen"
            if (GdprConsentHelper.callback != null) {
                val callbackLog = StringResolver.decode("", "") + gdprLog
            }
            if (!TextUtils.equals(firebaseOpen, "-1")) {
                GdprDialogManager.getInstance().show(this)
                showedGdpr = true
            } else {
                showedGdpr = false
            }
        } else {
            showedGdpr = false
        }
        // The rating and GDPR prompts are exclusive on a launch. The rate dialog needs no GDPR
        // dialog, no rating shown yet, a rate flag of 1, no skip, and a stored count below 4.
        if (!showedGdpr) {
            if (!RateManager.rateShown && RateManager.getRateFlag() == 1 && !BaseRateDialog.shouldSkip(this) &&
                RateManager.getStoredCount(this) < 4
            ) {
                // -1 marks appOpenTime as not yet loaded, so it is read from preferences once per
                // process. A missing stored value gives 0.
                if (BaseApp.appOpenTime == -1) {
                    BaseApp.appOpenTime = PrefsCache.getIntOrZero(this, StringResolver.decode("", ""))
                }
                val count = BaseApp.appOpenTime
                // Only counts 3 and 6 prompt. For example, count 3 passes type 1 to showRateDialog
                // and count 6 passes type 2; counts 4 or 5 show nothing.
                if (count == 3 || count == 6) {
                    val rateLog = StringResolver.decode("", "") + StringResolver.decode("", "") +
                        BaseApp.appOpenTime + StringResolver.decode("", "") + RateManager.getStoredCount(this)
                    RateManager.showRateDialog(this, if (BaseApp.appOpenTime == 3) 1 else 2)
                }
            }
        } else {
            // When GDPR was shown, the open counter is stepped back by one and stored. The 3 and 6
            // rating thresholds are therefore reached one launch later.
            BaseApp.appOpenTime--
            val editorPutInt = StringResolver.decode("", "")
            val count = BaseApp.appOpenTime
            // Synchronised on the PrefsCache class, so this edit does not interleave with other
            // code that locks the same class object.
            synchronized(PrefsCache::class.java) {
                PrefsCache.getCachedPrefs(this).edit().putInt(editorPutInt, count).apply()
            }
        }
        // On fresh starts only, each of four stored flags logs one event with an empty bundle when
        // that flag is set.
        if (!restored) {
            if (PrefsCache.getBoolean3(this, StringResolver.decode("", ""), false)) {
                EventLogger.logEvent(this, StringResolver.decode("", ""), Bundle())
            }
            if (PrefsCache.getBoolean3(this, StringResolver.decode("", ""), false)) {
                EventLogger.logEvent(this, StringResolver.decode("", ""), Bundle())
            }
            if (PrefsCache.getBoolean3(
                    this,
                    StringResolver.decode("", ""),
                    false
                )
            ) {
                EventLogger.logEvent(
                    this,
                    StringResolver.decode("", ""),
                    Bundle()
                )
            }
            if (PrefsCache.getBoolean3(
                    this,
                    StringResolver.decode("", ""),
                    false
                )
            ) {
                EventLogger.logEvent(this, StringResolver.decode("", ""), Bundle())
            }
        }
        val shortcutIntent = intent
        // True only when the current intent carries EXTRA_FROM_SHORTCUT set to true. A null intent
        // gives false.
        fromCastShortcut = shortcutIntent != null && shortcutIntent.getBooleanExtra(EXTRA_FROM_SHORTCUT, false)
        // These two stored flags are reset to false on every call, including after recreation.
        PrefsCache.putBoolean3(this, StringResolver.decode("", ""), false)
        PrefsCache.putBoolean3(this, StringResolver.decode("", ""), false)
        intentHandled = true
        // Logs which tab the launch asked for before any tab is selected.
        handleLaunchExtras()
        if (!restored) {
            val launchIntent = getIntent()
            val launchExtras = launchIntent.extras
            // Same derivation as in handleLaunchExtras: null without extras, 0 when the key is
            // missing.
            launchTab = if (launchExtras != null) launchExtras.getInt(EXTRA_TAB) else null
            // The purchase screen needs several conditions at once. A stored flag must be false,
            // the launch tab must be 1, the remote buy-entrance value must match and billing must
            // not be supported. After that, the pay-page switch and the region switch must both be
            // on, some network must be present, and the region must be one of three codes.
            if (!PrefsCache.getBoolean3(
                    this,
                    StringResolver.decode("", ""),
                    false
                )
            ) {
                val remoteBuyEntrance = ConfigReader.getString(
                    StringResolver.decode("", ""),
                    StringResolver.decode("", "")
                )!!
                val tab = launchTab
                if (tab != null && (tab == 1) && StringResolver.decode("", "") == remoteBuyEntrance && !BillingHelper.isSupported(
                        this
                    )
                ) {
                    val payPageSwitch = ConfigReader.getString(
                        StringResolver.decode("", ""),
                        StringResolver.decode("", "")
                    )
                    val regionSwitch = ConfigReader.getString(
                        StringResolver.decode("", ""),
                        StringResolver.decode("", "")
                    )
                    val regionCode = androidx.activity.AppHelpers.regionCode(this)
                    val isTargetRegion = regionCode == StringResolver.decode("", "") ||
                        regionCode == StringResolver.decode("", "") ||
                        regionCode == StringResolver.decode("", "")
                    if (payPageSwitch == StringResolver.decode("", "")) {
                        // NetworkState.Type.NONE means no connection, which rules out the purchase
                        // screen.
                        val networkType = NetworkState.getType(
                            this
                        )
                        if (networkType != NetworkState.Type.NONE &&
                            regionSwitch == StringResolver.decode("", "") && isTargetRegion
                        ) {
                            PayHotBrandActivity.start(this)
                        }
                    }
                }
            }
        }
        val myRemotesTab = (binding as ListHeaderBinding).centerTextLeft
        val myRemotesText = getString(R.string.my_remotes)
        // Locale.ROOT keeps the upper-casing the same on every device language, so for example the
        // Turkish dotted i rule does not change the labels.
        val locale = Locale.ROOT
        myRemotesTab.text = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", locale, myRemotesText, locale)
        val castTab = (binding as ListHeaderBinding).centerTextTop
        castTab.text = getString(R.string.cast_tra).uppercase(locale)
        val settingsTab = (binding as ListHeaderBinding).centerTextRight
        settingsTab.text = getString(R.string.main_setting).uppercase(locale)
        (binding as ListHeaderBinding).centerTextLeft.isSelected = true
        // On a fresh start the fragment for currentTab is shown here. After recreation the swap is
        // left to onResume, and only the label highlight below is redone.
        if (!restored) {
            selectTab(currentTab)
        }
        // The highlight follows currentTab, which after recreation is the value read from the
        // saved Bundle.
        if (currentTab == 0) {
            selectMyRemotesTab()
        } else if (currentTab == 1) {
            selectCastTab()
        } else if (currentTab == 2) {
            selectSettingsTab()
        }
        (binding as ListHeaderBinding).centerTextLeft.setOnClickListener {
            selectMyRemotesTab()
            selectTab(0)
        }
        (binding as ListHeaderBinding).centerTextTop.setOnClickListener {
            showCastTabIcon()
            selectCastTab()
            selectTab(1)
        }
        val openIntent = getIntent()
        // An EXTRA_OPEN_CAST intent switches to the cast tab straight away, overriding whatever
        // tab was selected above.
        if (openIntent != null && openIntent.getBooleanExtra(EXTRA_OPEN_CAST, false)) {
            showCastTabIcon()
            selectCastTab()
            selectTab(1)
        }
        (binding as ListHeaderBinding).centerTextRight.setOnClickListener {
            selectSettingsTab()
            selectTab(2)
        }
        CommonUtils.logActivity(StringResolver.decode("", ""))
        // A banner that is already loaded is shown in contentLayout at once. Otherwise
        // MainBannerAdHandler is set as the listener before load is called, so the load result
        // reaches this activity.
        if (MainBannerProvider.getInstance().isAdLoaded()) {
            val bannerProvider = MainBannerProvider.getInstance()
            val bannerAd = (binding as ListHeaderBinding).contentLayout
            bannerProvider.showIn(this, bannerAd)
        } else {
            MainBannerProvider.getInstance().listener2 = MainBannerAdHandler(this)
            MainBannerProvider.getInstance().load(this)
        }
        // After recreation the success dialog is reopened if it was up and restored is cleared.
        // The billing observer below is not registered in this case.
        if (restored) {
            if (dialogShowing) {
                SuccessDialog.Factory.create(this, this).show()
            }
            restored = false
            return
        }
        // Observed with this activity as lifecycle owner. Once billing reports support, the banner
        // ad is destroyed and its container is hidden.
        BillingHelper.supportState.observe(this) { isSupported ->
            if (isSupported!!) {
                MainBannerProvider.getInstance().destroyAd(this)
                (binding as ListHeaderBinding).contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Logs one of three events by launch tab: 1; 2 or 3 as one group; or anything else, including
     * null and a missing key that reads as 0.
     */
    fun handleLaunchExtras() {
        val extras = this@MainActivity.intent.extras
        launchTab = if (extras != null) extras.getInt(EXTRA_TAB) else null
        if (launchTab == 1) {
            EventLogger.logEvent(this, StringResolver.decode("", ""), StringResolver.decode("", ""))
        } else if (launchTab == 2 || launchTab == 3) {
            EventLogger.logEvent(this, StringResolver.decode("", ""), StringResolver.decode("", ""))
        } else {
            EventLogger.logEvent(this, StringResolver.decode("", ""), StringResolver.decode("", ""))
        }
    }

    /**
     * Re-finds the tab fragments by tag and logs an event chosen by whether the remotes tab is
     * current. It then adopts the new intent, so handleLaunchExtras and later getIntent calls see
     * that intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        for (fragment in supportFragmentManager.fragments) {
            if (StringResolver.decode("", "") == fragment.tag) {
                homeFragment = fragment as HomeFragment
            }
            if (StringResolver.decode("", "") == fragment.tag) {
                castFragment = fragment as CastsFragment
            }
            if (StringResolver.decode("", "") == fragment.tag) {
                settingsFragment = fragment as SettingFragment
            }
        }
        val first: String
        val second: String
        if (currentTab == 0) {
            first = ""
            second = ""
        } else {
            first = ""
            second = ""
        }
        EventLogger.logEvent(this, StringResolver.decode(first, second), Bundle())
        // setIntent must run before handleLaunchExtras, because that method reads this.intent.
        setIntent(intent)
        intentHandled = true
        handleLaunchExtras()
        if (intent != null && intent.getBooleanExtra(EXTRA_OPEN_CAST, false)) {
            showCastTabIcon()
            selectCastTab()
            selectTab(1)
        }
        // A notification flag is consumed once: it is logged and cleared either here or in
        // onStart, whichever sees it first.
        if (androidx.activity.AppHelpers.notificationPosted) {
            EventLogger.logEvent(this, StringResolver.decode("", ""), StringResolver.decode("", ""))
            androidx.activity.AppHelpers.notificationPosted = false
            androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        }
    }

    override fun onStart() {
        super.onStart()
        if (androidx.activity.AppHelpers.notificationPosted) {
            EventLogger.logEvent(this, StringResolver.decode("", ""), StringResolver.decode("", ""))
            androidx.activity.AppHelpers.notificationPosted = false
        }
    }

    /**
     * Records the tab, then hides all cached fragments in one committed transaction and shows or
     * creates the target in a second one. The banner container is made visible unless billing
     * reports support.
     */
    fun selectTab(targetTab: Int) {
        if (targetTab != currentTab) {
            currentTab = targetTab
        }
        CommonUtils.logCommon(StringResolver.decode("", "") + targetTab)
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragments(transaction)
        showFragmentForTab()
        if (!BillingHelper.isSupported(this)) {
            (binding as ListHeaderBinding).contentLayout.visibility = View.VISIBLE
        }
    }

    /**
     * When RateManager flags pending feedback, the flag and its text are cleared and two ad show
     * callbacks are dropped. FBActivity is then started with request code 2; a result code of 3
     * opens the success dialog in onActivityResult.
     */
    override fun onResume() {
        super.onResume()
        if (RateManager.needFeedback) {
            RateManager.needFeedback = false
            RateManager.feedbackContent = ""
            LocaleSearchProvider.INSTANCE.showCallback = null
            FullScreenAd.getInstance().showCallback = null
            val feedbackSource = BaseApp.retryCount
            val rateTypeCode = RateManager.getRateTypeCode()
            val intent = Intent(this@MainActivity, FBActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(StringResolver.decode("", ""), feedbackSource)
            bundle.putInt(StringResolver.decode("", ""), rateTypeCode)
            bundle.putParcelable(StringResolver.decode("", ""), null)
            intent.putExtras(bundle)
            startActivityForResult(intent, 2)
        }
        // The background service is started on every resume while CastController.enabled is true.
        if (CastController.enabled) {
            BackgroundService.start(this)
        }
        if (BillingHelper.isSupported(this)) {
            (binding as ListHeaderBinding).contentLayout.visibility = View.GONE
        }
        // The fragment swap repeats on every resume, so the visible fragment always matches
        // currentTab, including after recreation.
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragments(transaction)
        showFragmentForTab()
    }

    /**
     * Hides each cached fragment that is not null, then commits the caller's transaction. The
     * caller must not commit that transaction again.
     */
    fun hideFragments(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (castFragment != null) {
            ft.hide(castFragment!!)
        }
        if (settingsFragment != null) {
            ft.hide(settingsFragment!!)
        }
        ft.commit()
    }

    /**
     * Uses its own transaction. A tab fragment is created and added under its tag only on first
     * use; later switches reuse it and keep its state.
     */
    fun showFragmentForTab() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        when (currentTab) {
            0 -> {
                run {
                    if (homeFragment == null) {
                        homeFragment = HomeFragment()
                        val container = R.id.fl_layout
                        ft.add(container, homeFragment!!, StringResolver.decode("", ""))
                    }
                    ft.show(homeFragment!!)
                    ft.commit()
                }
            }

            1 -> {
                run {
                    if (castFragment == null) {
                        castFragment = CastsFragment()
                        val container = R.id.fl_layout
                        ft.add(container, castFragment!!, StringResolver.decode("", ""))
                    }
                    ft.show(castFragment!!)
                    ft.commit()
                }
            }

            2 -> {
                run {
                    if (settingsFragment == null) {
                        settingsFragment = SettingFragment()
                        val container = R.id.fl_layout
                        ft.add(container, settingsFragment!!, StringResolver.decode("", ""))
                    }
                    ft.show(settingsFragment!!)
                    ft.commit()
                }
            }
        }
    }

    /**
     * Marks the left label as selected in semibold and the other two as unselected in medium.
     * selectCastTab and selectSettingsTab do the same for their labels, and none of the three
     * changes fragments.
     */
    fun selectMyRemotesTab() {
        (binding as ListHeaderBinding).centerTextLeft.isSelected = true
        (binding as ListHeaderBinding).centerTextLeft.typeface = FontLoader.load(
            R.font.montserrat_semibold,
            this
        )
        (binding as ListHeaderBinding).centerTextTop.isSelected = false
        (binding as ListHeaderBinding).centerTextTop.typeface = FontLoader.load(
            R.font.montserrat_medium,
            this
        )
        (binding as ListHeaderBinding).centerTextRight.isSelected = false
        (binding as ListHeaderBinding).centerTextRight.typeface = FontLoader.load(
            R.font.montserrat_medium,
            this
        )
    }

    fun selectCastTab() {
        (binding as ListHeaderBinding).centerTextLeft.isSelected = false
        (binding as ListHeaderBinding).centerTextLeft.typeface =
            FontLoader.load(R.font.montserrat_medium, this)
        (binding as ListHeaderBinding).centerTextTop.isSelected = true
        (binding as ListHeaderBinding).centerTextTop.typeface =
            FontLoader.load(R.font.montserrat_semibold, this)
        (binding as ListHeaderBinding).centerTextRight.isSelected = false
        (binding as ListHeaderBinding).centerTextRight.typeface =
            FontLoader.load(R.font.montserrat_medium, this)
    }

    fun selectSettingsTab() {
        (binding as ListHeaderBinding).centerTextRight.isSelected = true
        (binding as ListHeaderBinding).centerTextRight.typeface = FontLoader.load(
            R.font.montserrat_semibold,
            this
        )
        (binding as ListHeaderBinding).centerTextTop.isSelected = false
        (binding as ListHeaderBinding).centerTextTop.typeface =
            FontLoader.load(R.font.montserrat_medium, this)
        (binding as ListHeaderBinding).centerTextLeft.isSelected = false
        (binding as ListHeaderBinding).centerTextLeft.typeface =
            FontLoader.load(R.font.montserrat_medium, this)
    }

    /**
     * Runs only once: it clears the pending flag in memory and in preferences, then replaces the
     * first-use drawable with the normal cast selector. Later calls do nothing.
     */
    fun showCastTabIcon() {
        if (castTabIconPending) {
            castTabIconPending = false
            PrefsCache.putBoolean3(
                this,
                StringResolver.decode("", ""),
                false
            )
            val d = resources.getDrawable(R.drawable.home_tab_cast_selector)
            d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
            (binding as ListHeaderBinding).centerTextTop.setCompoundDrawables(null, d, null, null)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The framework calls this overload only for activities persisted across reboots. The
     * one-argument overload below saves currentTab.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putBoolean(StringResolver.decode("", ""), dialogShowing)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Handles request 555 only while the cast tab is current and its fragment exists. The grant is
     * checked on the first result alone, where 0 is PERMISSION_GRANTED.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 555 && currentTab == 1 && castFragment != null) {
            if (grantResults.size > 0 && grantResults[0] == 0) {
                // The follow-up runs 100 ms later in lifecycleScope, so it is cancelled if the
                // activity is destroyed first. castFragment and its activity are read again at
                // that time.
                lifecycleScope
                    .launch {
                        delay(100)
                        val fragment = castFragment
                        if (fragment != null) {
                            val activity = fragment.activity
                            if (activity != null) {
                                val currentAction = fragment.pendingAction
                                // The fragment's pending action picks photo, video or audio, and
                                // any other action does nothing. Each branch opens CastsActivity
                                // when billing is supported or a paid flag is stored. Otherwise it
                                // opens PayActivity and sets a stored flag.
                                if (currentAction == fragment.photoAction) {
                                    val hasPaid = PrefsCache.getBoolean3(
                                        activity,
                                        StringResolver.decode("", ""),
                                        false
                                    )
                                    if (BillingHelper.isSupported(activity) || hasPaid) {
                                        CastsActivity.start(activity, CastsActivity.CastType.PHOTO)
                                    } else {
                                        PayActivity.launcher.start(activity, StringResolver.decode("", ""))
                                        PrefsCache.putBoolean3(
                                            activity,
                                            StringResolver.decode("", ""),
                                            true
                                        )
                                    }
                                } else if (currentAction == fragment.videoAction) {
                                    val hasPaid = PrefsCache.getBoolean3(
                                        activity,
                                        StringResolver.decode("", ""),
                                        false
                                    )
                                    if (BillingHelper.isSupported(activity) || hasPaid) {
                                        CastsActivity.start(activity, CastsActivity.CastType.VIDEO)
                                    } else {
                                        PayActivity.launcher.start(activity, StringResolver.decode("", ""))
                                        PrefsCache.putBoolean3(
                                            activity,
                                            StringResolver.decode("", ""),
                                            true
                                        )
                                    }
                                } else if (currentAction == fragment.mediaAction) {
                                    val hasPaid = PrefsCache.getBoolean3(
                                        activity,
                                        StringResolver.decode("", ""),
                                        false
                                    )
                                    if (BillingHelper.isSupported(activity) || hasPaid) {
                                        CastsActivity.start(activity, CastsActivity.CastType.AUDIO)
                                    } else {
                                        PayActivity.launcher.start(activity, StringResolver.decode("", ""))
                                        PrefsCache.putBoolean3(
                                            activity,
                                            StringResolver.decode("", ""),
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    }
            } else {
                // An empty permissions array means the request was interrupted, so no dialog is
                // shown.
                if (permissions.isEmpty()) return
                val showRationaleFirst = ActivityCompat.shouldShowRequestPermissionRationale(
                    this@MainActivity,
                    permissions[0]
                )
                // With a single permission the second check counts as true, so the outcome rests
                // on the first permission alone.
                val showRationaleSecond = if (permissions.size > 1) ActivityCompat.shouldShowRequestPermissionRationale(
                    this@MainActivity,
                    permissions[1]
                ) else true
                // A rationale must be requested for both permissions. If either check returns
                // false, the settings dialog is shown instead.
                if (showRationaleFirst && showRationaleSecond) {
                    // Permission can still be requested: explain and ask again
                    val fragment = castFragment
                    if (fragment != null) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // StoragePermissionAction receives the denied permissions and the
                            // activity. The allow button runs it through ConfirmClickListener, and
                            // the close icon only dismisses the dialog.
                            val dialog = ConfirmDialog(
                                activity,
                                StoragePermissionAction(permissions, activity)
                            )
                            dialog.setContentView(R.layout.dialog_permission_hint)
                            dialog.findViewById<TextView>(R.id.tv_allow)!!.setOnClickListener(ConfirmClickListener(dialog))
                            dialog.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
                                dialog.dismiss()
                            }
                            val window = dialog.window
                            if (window != null) {
                                window.setBackgroundDrawableResource(R.color.transparent)
                                val lp = window.attributes
                                // Gravity 80 is Gravity.BOTTOM and width -1 is MATCH_PARENT, which
                                // gives a full-width sheet that slides in from the bottom.
                                lp.gravity = 80
                                lp.width = -1
                                window.setWindowAnimations(R.style.dialog_bottom_in)
                                window.attributes = lp
                            }
                            dialog.show()
                        }
                    }
                } else {
                    // Permission permanently denied: point the user to the system settings
                    val fragment = castFragment
                    if (fragment != null) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // AppSettingsLauncher is built from the cast fragment and runs when
                            // the open button is tapped through AltConfirmClickListener.
                            val settingsDialog = AltConfirmDialog(
                                activity,
                                AppSettingsLauncher(fragment)
                            )
                            settingsDialog.setContentView(R.layout.dialog_permission_setting)
                            settingsDialog.findViewById<TextView>(R.id.tv_open)!!.setOnClickListener(AltConfirmClickListener(settingsDialog))
                            settingsDialog.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
                                settingsDialog.dismiss()
                            }
                            val window = settingsDialog.window
                            if (window != null) {
                                window.setBackgroundDrawableResource(R.color.transparent)
                                val lp = window.attributes
                                lp.gravity = 80
                                lp.width = -1
                                window.setWindowAnimations(R.style.dialog_bottom_in)
                                window.attributes = lp
                            }
                            settingsDialog.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Back never reaches default handling. It detaches the IR connection's controller, releases
     * the listed ad providers and caches, calls finishAll, logs an event and returns true to
     * consume the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val connection = IrSender.getInstance().connection
            if (connection != null) {
                connection.controller = null
            }
            // All release calls share one try block, so an exception stops the remaining releases
            // but not finishAll below.
            try {
                InstanceAdProvider.getInstance().destroyAd(this)
                LazyAdProvider.getInstance().destroyAd(this)
                MainBannerProvider.getInstance().destroyAd(this)
                SecondaryAdProvider.getInstance().destroyAd(this)
                FallbackAdProvider.getInstance().destroyAd(this)
                PromoAd.getInstance().destroyAd(this)
                WifiSearchNativeCard.instance.release(this)
                NativeAdCache.instance.destroy(this)
                // Missing singletons are created here only so that release can be called on them.
                if (HomeNativeCard.instance == null) {
                    HomeNativeCard.instance = HomeNativeCard()
                }
                HomeNativeCard.instance!!.release(this)
                if (ConfigHolder.instance == null) {
                    ConfigHolder.instance = ConfigHolder()
                }
                ConfigHolder.instance!!.release(this)
                if (LocaleProvider.instance == null) {
                    LocaleProvider.instance = LocaleProvider()
                }
                LocaleProvider.instance!!.release(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (ResponseBody.instance == null) {
                ResponseBody.instance = ResponseBody()
            }
            ResponseBody.instance!!.finishAll()
            EventLogger.logEvent(this, StringResolver.decode("", ""), Bundle())
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The listener is cleared before the banner is destroyed, so MainBannerProvider keeps no
     * MainBannerAdHandler that points at this activity.
     */
    override fun onDestroy() {
        MainBannerProvider.getInstance().listener2 = null
        MainBannerProvider.getInstance().destroyAd(this)
        super.onDestroy()
        androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
    }

    /**
     * Unless exiting is set, the real finish is posted 500 ms later. The restart path sets exiting
     * so it finishes at once.
     */
    override fun finish() {
        if (exiting) {
            super.finish()
            return
        }
        // The no-argument Handler is bound to the calling thread's looper, which here is the main
        // thread.
        Handler().postDelayed({ super.finish() }, 500L)
    }

    /**
     * Request 601 with result 602, and request 2 with result 3, both mark the dialog as showing
     * and open the success dialog. Request 1000 with RESULT_OK (-1) restarts the app.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        if (requestCode == 601 && resultCode == 602) {
            dialogShowing = true
            SuccessDialog.Factory.create(this, this).show()
        } else if (requestCode == 2 && resultCode == 3) {
            dialogShowing = true
            SuccessDialog.Factory.create(this, this).show()
        } else if (resultCode == -1 && requestCode == 1000) {
            // Restart from the splash screen and end the current process
            exiting = true
            // SplashActivity is started with a boolean extra of false before finishAll runs and
            // the process is killed.
            val intent = Intent(this@MainActivity, SplashActivity::class.java)
            intent.putExtra(StringResolver.decode("", ""), false)
            startActivity(intent)
            if (ResponseBody.instance == null) {
                ResponseBody.instance = ResponseBody()
            }
            ResponseBody.instance!!.finishAll()
            try {
                // killProcess ends the process, so System.exit and the throw are not expected to
                // run; any exception on the way is only printed.
                Process.killProcess(Process.myPid())
                System.exit(0)
                throw RuntimeException(StringResolver.decode("", ""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the flag so that a later recreation does not reopen the success dialog.
     */
    override fun onDismiss2() {
        dialogShowing = false
    }

    /**
     * Saves currentTab, which onCreate reads back before calling super.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(StringResolver.decode("", ""), currentTab)
    }

    /**
     * Holds the intent extra keys that initListeners and onNewIntent read, plus two helpers that
     * start this activity.
     */
    companion object {
        val EXTRA_TAB = StringResolver.decode("", "")
        val EXTRA_FROM_SHORTCUT = StringResolver.decode("", "")
        val EXTRA_OPEN_CAST = StringResolver.decode("", "")
        val EXTRA_SKIP_SPLASH = StringResolver.decode("", "")

        /**
         * Starts MainActivity with an int tab extra and a boolean shortcut extra.
         */
        fun launch(activity: Activity, tab: Int, fromShortcut: Boolean) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(StringResolver.decode("", ""), tab)
            intent.putExtra(StringResolver.decode("", ""), fromShortcut)
            activity.startActivity(intent)
        }

        /**
         * Same as launch, but starts from a BaseActivity and also puts a third boolean extra set
         * to true.
         */
        fun launchWithContext(context: BaseActivity<*>, tab: Int, fromShortcut: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(StringResolver.decode("", ""), tab)
            intent.putExtra(StringResolver.decode("", ""), fromShortcut)
            intent.putExtra(StringResolver.decode("", ""), true)
            context.startActivity(intent)
        }
    }
}
