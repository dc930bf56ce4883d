package app.cast.ui

import android.os.Bundle
import callbacks.CallbackAdapter
import common.IntentUtil
import helpers.ActivityHelper
import keys.TestKeyCallback
import session.SessionInitializer
import textutil.StringUtils
import viewutil.ViewInflater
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
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.dispatch.TaggedCallback
import ui.clicks.ClickHandler
import ui.clicks.ClickRouter
import com.google.firebase.storage.FirebaseStorage
import config.AppSettings
import app.binding.ControlPanelBinding
import databinding.TestLayoutBinding
import model.CacheEntry
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import app.rate.EventReporter
import app.rate.EventTypes
import strings.StringResolver
import app.tasks3.RequestTask

/**
 * Remote Testing Fragment
 * Single-purpose fragment: Testing remote control buttons
 */
class RemoteTestFragment : BaseFragment<androidx.viewbinding.ViewBinding>(), TestBottomFragment.TestStateListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

        // Presenter
        var presenter: TestBottomFragment? = null

        // Current state
        var testActivity: RemoteTestActivity? = null

        var volumeMode: Boolean = false
        var finished: Boolean = false
        var currentIndex: Int = INITIAL_INDEX
        var currentItem: CacheEntry.CacheEntryItem? = null
        var fromSettings: Boolean = false
        var shouldShowAd: Boolean = true

        // UI panel states (persisted)
        var soundEnabled: Boolean = false
        var lightEnabled: Boolean = false
        var hapticsEnabled: Boolean = false
        var savedKeyCount: Int = 0

        /**
         * 设置测试步骤
         */
        override fun setStep(step: Int) {
            presenter?.hideBottomPanel()
            Thread(RequestTask(this@RemoteTestFragment, step, 3)).start()
        }

        // -------------------------------------------------------------------------
        // BaseFragment
        // -------------------------------------------------------------------------

    // Binds the layout's views; a missing required view fails with its resource name
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = ViewInflater.inflate(
            "", "", inflater, R.layout.fragment_test_with_key_values, container, false
        )
        val bgTest = ViewBindings.findChildViewById<View>(view, R.id.bg_test)
            ?: throw missingView(view, R.id.bg_test)
        val bottomFragmentContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.bottom_fragment_container)
                ?: throw missingView(view, R.id.bottom_fragment_container)
        val btnNext = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_next)
            ?: throw missingView(view, R.id.btn_next)
        val btnPre = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_pre)
            ?: throw missingView(view, R.id.btn_pre)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.change_button_layout)
            ?: throw missingView(view, R.id.change_button_layout)
        val dot = ViewBindings.findChildViewById<View>(view, R.id.dot)
            ?: throw missingView(view, R.id.dot)
        ViewBindings.findChildViewById<ImageView>(view, R.id.img)
            ?: throw missingView(view, R.id.img)
        ViewBindings.findChildViewById<ImageView>(view, R.id.img_remote)
            ?: throw missingView(view, R.id.img_remote)
        val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
            ?: throw missingView(view, R.id.logo)
        val numTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.num_tv)
            ?: throw missingView(view, R.id.num_tv)
        ViewBindings.findChildViewById<Space>(view, R.id.space1)
            ?: throw missingView(view, R.id.space1)
        ViewBindings.findChildViewById<Space>(view, R.id.space11)
            ?: throw missingView(view, R.id.space11)
        ViewBindings.findChildViewById<Space>(view, R.id.space12)
            ?: throw missingView(view, R.id.space12)
        ViewBindings.findChildViewById<Space>(view, R.id.space13)
            ?: throw missingView(view, R.id.space13)
        ViewBindings.findChildViewById<Space>(view, R.id.space14)
            ?: throw missingView(view, R.id.space14)
        ViewBindings.findChildViewById<Space>(view, R.id.space2)
            ?: throw missingView(view, R.id.space2)
        val space3 = ViewBindings.findChildViewById<View>(view, R.id.space3)
            ?: throw missingView(view, R.id.space3)
        val space4 = ViewBindings.findChildViewById<View>(view, R.id.space4)
            ?: throw missingView(view, R.id.space4)
        val space5 = ViewBindings.findChildViewById<View>(view, R.id.space5)
            ?: throw missingView(view, R.id.space5)
        val space51 = ViewBindings.findChildViewById<View>(view, R.id.space51)
            ?: throw missingView(view, R.id.space51)
        val space52 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.space52)
            ?: throw missingView(view, R.id.space52)
        val space6 = ViewBindings.findChildViewById<View>(view, R.id.space6)
            ?: throw missingView(view, R.id.space6)
        ViewBindings.findChildViewById<Space>(view, R.id.space_logo1)
            ?: throw missingView(view, R.id.space_logo1)
        ViewBindings.findChildViewById<Space>(view, R.id.space_logo2)
            ?: throw missingView(view, R.id.space_logo2)
        ViewBindings.findChildViewById<Space>(view, R.id.space_r1)
            ?: throw missingView(view, R.id.space_r1)
        ViewBindings.findChildViewById<Space>(view, R.id.space_r2)
            ?: throw missingView(view, R.id.space_r2)
        val testKey = ViewBindings.findChildViewById<RoundKeyView>(view, R.id.test_key)
            ?: throw missingView(view, R.id.test_key)
        val testLayout = ViewBindings.findChildViewById<View>(view, R.id.test_layout)
            ?: throw missingView(view, R.id.test_layout)

        // Views inside the included test layout
        ViewBindings.findChildViewById<ImageView>(testLayout, R.id.img)
            ?: throw missingView(testLayout, R.id.img)
        ViewBindings.findChildViewById<ImageView>(testLayout, R.id.img2)
            ?: throw missingView(testLayout, R.id.img2)
        val mask2 = ViewBindings.findChildViewById<View>(testLayout, R.id.mask2)
            ?: throw missingView(testLayout, R.id.mask2)
        val testSpace1 = ViewBindings.findChildViewById<View>(testLayout, R.id.space1)
            ?: throw missingView(testLayout, R.id.space1)
        val testSpace2 = ViewBindings.findChildViewById<View>(testLayout, R.id.space2)
            ?: throw missingView(testLayout, R.id.space2)
        val testSpace3 = ViewBindings.findChildViewById<View>(testLayout, R.id.space3)
            ?: throw missingView(testLayout, R.id.space3)
        val testSpace41 = ViewBindings.findChildViewById<View>(testLayout, R.id.space41)
            ?: throw missingView(testLayout, R.id.space41)
        val testSpace42 = ViewBindings.findChildViewById<View>(testLayout, R.id.space42)
            ?: throw missingView(testLayout, R.id.space42)
        val testSpace43 = ViewBindings.findChildViewById<View>(testLayout, R.id.space43)
            ?: throw missingView(testLayout, R.id.space43)
        val testSpace5 = ViewBindings.findChildViewById<View>(testLayout, R.id.space5)
            ?: throw missingView(testLayout, R.id.space5)
        val testSpace6 = ViewBindings.findChildViewById<View>(testLayout, R.id.space6)
            ?: throw missingView(testLayout, R.id.space6)
        ViewBindings.findChildViewById<AppCompatTextView>(testLayout, R.id.text_off)
            ?: throw missingView(testLayout, R.id.text_off)
        ViewBindings.findChildViewById<AppCompatTextView>(testLayout, R.id.text_on)
            ?: throw missingView(testLayout, R.id.text_on)
        ViewBindings.findChildViewById<AppCompatTextView>(testLayout, com.connectsdk.R.id.title)
            ?: throw missingView(testLayout, com.connectsdk.R.id.title)
        val tvOff = ViewBindings.findChildViewById<RoundKeyView>(testLayout, R.id.tv_off)
            ?: throw missingView(testLayout, R.id.tv_off)
        val tvOn = ViewBindings.findChildViewById<RoundKeyView>(testLayout, R.id.tv_on)
            ?: throw missingView(testLayout, R.id.tv_on)
        val testLayoutBinding = TestLayoutBinding(
            testLayout as ConstraintLayout,
            mask2, testSpace1, testSpace2, testSpace3, testSpace41,
            testSpace42, testSpace43, testSpace5, testSpace6, tvOff,
            tvOn
        )

        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.test_title)
            ?: throw missingView(view, R.id.test_title)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tip)
            ?: throw missingView(view, R.id.tip)
        val controlPanelBinding = ControlPanelBinding(
            view as ConstraintLayout,
            bgTest, bottomFragmentContainer, btnNext, btnPre, dot,
            logo, numTv, space3, space4, space5,
            space51, space52, space6, testKey, testLayoutBinding
        )
        StringResolver.autoId("", "")
        return controlPanelBinding
    }

    private fun missingView(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException(StringResolver.autoId("", "") + resourceName)
    }

    override fun setupViews() {
        activity?.let {
            ActivityHelper.prepare(it)
            SessionInitializer.initialize(it)
        }

        testActivity = activity as RemoteTestActivity?
        fromSettings = arguments?.getBoolean(StringResolver.autoId("", "")) == true
        testActivity?.step = 3
        if (testActivity?.remoteItems == null) return

        setupListeners()

        // Brand logo
        testActivity?.brandInfo?.iconRes?.let { resId ->
            if (resId > 0) {
                (binding as ControlPanelBinding).imageThree.setImageResource(resId)
            } else {
                setupBrandLogo(testActivity?.brandInfo?.url)
            }
        } ?: setupBrandLogo(testActivity?.brandInfo?.url)

        updateNavigation()

        if (finished) {
            showKeyPanel()
        } else {
            if (!fromSettings) {
                IntentUtil.logEvent(
                    testActivity,
                    StringResolver.autoId("", "")
                )
            } else {
                IntentUtil.logEvent(
                    testActivity,
                    StringResolver.autoId("", "")
                )
            }
        }
        shouldShowAd = PrefsCache.getBoolean3(
            activity,
            StringResolver.autoId("", ""), true
        )
        if (shouldShowAd) {
            when (AppSettings.entryType) {
                3 -> activity?.let { EventReporter.reportPrimary(it, EventTypes.AdSlotType.TEST_SCREEN) }
                6 -> activity?.let { EventReporter.reportSecondary(it, EventTypes.AdSlotType.TEST_SCREEN) }
            }
        }
    }

    private fun setupBrandLogo(logoUrl: String?) {
        if (logoUrl != null && (StringUtils.startsWith(logoUrl, StringResolver.autoId("", ""), false)
                    || StringUtils.startsWith(logoUrl, StringResolver.autoId("", ""), false))
        ) {
            app.image.IntentUtil.loadUrl(testActivity!!, logoUrl).placeholder(
                R.drawable.ic_logo_brand_loading
            ).into((binding as ControlPanelBinding).imageThree)
        } else if (!TextUtils.isEmpty(logoUrl)) {
            try {
                val host = testActivity
                val storageReference = FirebaseStorage.getInstance()
                    .reference
                app.image.IntentUtil.loadReference(host!!, storageReference.child(logoUrl!!))
                    .placeholder(R.drawable.ic_logo_brand_loading)
                    .into((binding as ControlPanelBinding).imageThree)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 向导完成，需要自动进入 音量/开关机 的测试
     */
    fun showKeyPanel() {
        if (currentItem == null) {
            setStep(currentIndex)
        }
        finished = true
        (binding as ControlPanelBinding).innerBinding.layoutRoot.visibility = View.GONE
        if (volumeMode) {
            if (!fromSettings) {
                IntentUtil.logEvent(
                    activity,
                    StringResolver.autoId("", "")
                )
            } else {
                IntentUtil.logEvent(
                    activity,
                    StringResolver.autoId("", "")
                )
            }
            testActivity?.step = 4
            activity?.let {
                (binding as ControlPanelBinding).keyOk.setNormalColor(
                    ContextCompat.getColor(it, R.color.text_side_selected_bg)
                )
                (binding as ControlPanelBinding).keyOk.applyImage(
                    R.drawable.ic_remote_vol_up_big,
                    true
                )
            }
        } else {
            if (!fromSettings) {
                IntentUtil.logEvent(
                    activity,
                    StringResolver.autoId("", "")
                )
            } else {
                IntentUtil.logEvent(
                    activity,
                    StringResolver.autoId("", "")
                )
            }
            testActivity?.step = 5
            activity?.let {
                (binding as ControlPanelBinding).keyOk.setNormalColor(
                    ContextCompat.getColor(it, R.color.color_power)
                )
                (binding as ControlPanelBinding).keyOk.applyImage(
                    R.drawable.ic_remote_power_big,
                    true
                )
            }
        }
        when (val host = getActivity()) {
            is RemoteTestActivity -> {
                host.showNotice()
            }
        }
        if (shouldShowAd) {
            when (AppSettings.entryType) {
                3 -> activity?.let { EventReporter.reportPrimary(it, EventTypes.AdSlotType.KEY_PANEL) }
                6 -> activity?.let { EventReporter.reportSecondary(it, EventTypes.AdSlotType.KEY_PANEL) }
            }
        }
    }

    override fun setupListeners() {
        (binding as ControlPanelBinding).innerBinding.tvOn.setOnKeyClickListener(
            CallbackAdapter(this, 21)
        )

        (binding as ControlPanelBinding).innerBinding.tvOff.setOnKeyClickListener(
            TestKeyCallback(this, 21)
        )

        (binding as ControlPanelBinding).keyOk.setOnKeyClickListener(
            TestKeyCallback(this, 26)
        )

        (binding as ControlPanelBinding).imageTwo.setOnClickListener(ClickHandler(this, 21))

        (binding as ControlPanelBinding).imageOne.setOnClickListener(ClickRouter(this, 18))
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    fun updateNavigation() {
        if (!isAdded) return
        val total = testActivity?.remoteItems?.size!!
        if (total <= 1) {
            (binding as ControlPanelBinding).imageOne.isEnabled = false
            (binding as ControlPanelBinding).imageTwo.isEnabled = false
        } else {
            (binding as ControlPanelBinding).imageOne.isEnabled =
                (currentIndex != testActivity?.remoteItems?.size!! - 1)
            (binding as ControlPanelBinding).imageTwo.isEnabled = (currentIndex != 0)
        }
        if ((binding as ControlPanelBinding).imageOne.isEnabled()) {
            (binding as ControlPanelBinding).imageOne.setImageResource(R.drawable.ic_btn_test_next_enable_dark)
        } else {
            (binding as ControlPanelBinding).imageOne.setImageResource(R.drawable.ic_btn_test_next_disable_dark)
        }
        if ((binding as ControlPanelBinding).imageTwo.isEnabled()) {
            (binding as ControlPanelBinding).imageTwo.setImageResource(R.drawable.ic_btn_testpre_enable_dark)
        } else {
            (binding as ControlPanelBinding).imageTwo.setImageResource(R.drawable.ic_btn_testpre_disable_dark)
        }
        (binding as ControlPanelBinding).titleText.text = StringBuilder((currentIndex + 1).toString())
            .append('/')
            .append(testActivity?.remoteItems?.size)
            .toString()
    }

    override fun setBottomPanelVisible(show: Boolean) {
        soundEnabled = show
    }

    override fun setProgressVisible(show: Boolean) {
        lightEnabled = show
    }

    override fun setWifiPanelVisible(show: Boolean) {
        hapticsEnabled = show
    }

    override fun onCreate(savedState: Bundle?) {
        savedState?.let {
            finished = it.getBoolean(StringResolver.autoId("", ""))
            volumeMode = it.getBoolean(StringResolver.autoId("", ""))
            currentIndex = it.getInt(StringResolver.autoId("", ""))
            soundEnabled = it.getBoolean(StringResolver.autoId("", ""))
            hapticsEnabled = it.getBoolean(StringResolver.autoId("", ""))
            lightEnabled = it.getBoolean(StringResolver.autoId("", ""))
            savedKeyCount = it.getInt(StringResolver.autoId("", ""))
        }
        super.onCreate(savedState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putBoolean(StringResolver.autoId("", ""), finished)
            putBoolean(StringResolver.autoId("", ""), volumeMode)
            putInt(StringResolver.autoId("", ""), currentIndex)
            putBoolean(StringResolver.autoId("", ""), soundEnabled)
            putBoolean(StringResolver.autoId("", ""), hapticsEnabled)
            putBoolean(StringResolver.autoId("", ""), lightEnabled)
            putInt(
                StringResolver.autoId("", ""),
                savedKeyCount
            )
        }
    }

    override fun getKey(): String {
        return StringResolver.autoId("", "")
    }

    fun initData() {}
}
