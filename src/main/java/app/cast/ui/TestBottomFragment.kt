package app.cast.ui

import android.view.LayoutInflater
import helper.ActivityHelper
import screen.ScreenHelper
import util.IntentUtil
import views.ViewFinder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import ad.providers.FullScreenAd
import strings.StringResolver
import app.base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import databinding.FragmentTestBottomBinding
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import remote.control.tv.universal.forall.roku.widget.RoundRectView
import app.rate.DebouncedClickListener
import java.util.Locale

class TestBottomFragment : BaseFragment<FragmentTestBottomBinding>() {
    var testActivity: RemoteTestActivity? = null
    var step = 0
    var listener: TestStateListener? = null
    var notWorking = false
    var wifiPanel = false
    var checkingBlaster =  false

    var noBlaster = false
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestBottomBinding {
        val view = inflater.inflate(R.layout.fragment_test_bottom, container, false)
        val root = view as ConstraintLayout
        // Every required child is looked up in order; the id of the first missing one is reported
        var id = R.id.btn_feedback
        run {
            val btnFeedback = ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.btn_feedback_layout
            ViewFinder.findChildView(view, id) as ConstraintLayout? ?: return@run
            id = R.id.btn_no
            val btnNo = ViewFinder.findChildView(view, id) as RoundKeyView? ?: return@run
            id = R.id.btn_ok
            val btnOk = ViewFinder.findChildView(view, id) as RoundKeyView? ?: return@run
            id = R.id.btn_wifi_feedback
            val btnWifiFeedback = ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.btn_wifi_feedback_layout
            ViewFinder.findChildView(view, id) as ConstraintLayout? ?: return@run
            id = R.id.checking_ir_blaster
            val checkingIrBlaster = ViewFinder.findChildView(view, id) as LottieAnimationView? ?: return@run
            id = R.id.emoji
            ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.emoji_icon
            ViewFinder.findChildView(view, id) as ImageView? ?: return@run
            id = R.id.emoji_layout
            val emojiLayout = ViewFinder.findChildView(view, id) as LinearLayout? ?: return@run
            id = R.id.no_blaster
            val noBlasterLayout = ViewFinder.findChildView(view, id) as ConstraintLayout? ?: return@run
            id = R.id.no_blaster_tip
            val noBlasterTip = ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.not_work_des
            val notWorkDes = ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.not_work_layout
            val notWorkLayout = ViewFinder.findChildView(view, id) as ConstraintLayout? ?: return@run
            id = R.id.not_work_title
            val notWorkTitle = ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.reaction_bg_view
            ViewFinder.findChildView(view, id) as RoundRectView? ?: return@run
            id = R.id.reaction_layout
            val reactionLayout = ViewFinder.findChildView(view, id) as ConstraintLayout? ?: return@run
            id = R.id.space_5
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_a
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_c
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_d
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_o
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_1
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_2
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_bg_1
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_bg_2
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_bg_31
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_bg_32
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_bg_33
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_reaction_bg_4
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_x
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_y
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.space_z
            ViewFinder.findChildView(view, id) as Space? ?: return@run
            id = R.id.tv_feedback
            ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.wifi_btn
            val wifiBtn = ViewFinder.findChildView(view, id) as AppCompatTextView? ?: return@run
            id = R.id.wifi_btn_layout
            ViewFinder.findChildView(view, id) as ConstraintLayout? ?: return@run
            return FragmentTestBottomBinding(
                root, btnFeedback, btnNo, btnOk, btnWifiFeedback, checkingIrBlaster, emojiLayout,
                noBlasterLayout, noBlasterTip, notWorkDes, notWorkLayout, notWorkTitle, reactionLayout, wifiBtn
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun setupViews() {
        activity?.let {
            ActivityHelper.setup(it)
            ScreenHelper.setup(it)
        }
        testActivity = activity as RemoteTestActivity?
        checkingBlaster = arguments?.getBoolean(StringResolver.resolve("", "")) == true
        notWorking = arguments?.getBoolean(StringResolver.resolve("", "")) == true
        wifiPanel = arguments?.getBoolean(StringResolver.resolve("", "")) == true
        noBlaster = arguments?.getBoolean(StringResolver.resolve("", "")) == true
        // Requires the arguments bundle to be present
        arguments?.getInt(StringResolver.resolve("", ""))!!
        FullScreenAd.getInstance().loading = if (noBlaster) 1 else 0

        binding.btnNo.setOnKeyClickListener {
            showProgress()
        }
        binding.btnOk.setOnKeyClickListener {
            showNotWorkingView()

        }
        binding.wifiBtn.text = getString(R.string.try_wifi_remote).uppercase(Locale.ROOT)
        binding.wifiBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                IntentUtil.start(activity, if (noBlaster) StringResolver.resolve("", "") else StringResolver.resolve("", ""))
                testActivity?.let { WifiSearchActivity.WifiSearchLauncher.launch(it, it.brandInfo, false, false) }
            }
        })
        binding.btnWifiFeedback.text = getString(R.string.try_wifi_remote).uppercase(Locale.ROOT)
        binding.btnWifiFeedback.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                IntentUtil.start(activity, if (noBlaster) StringResolver.resolve("", "") else StringResolver.resolve("", ""))
                testActivity?.let { WifiSearchActivity.WifiSearchLauncher.launch(it, it.brandInfo, false, false) }
            }
        })
        binding.btnFeedback.text = getString(R.string.feedback).uppercase(Locale.ROOT)
        binding.btnFeedback.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                testActivity?.let {
                    val action = if (it.isSecondary) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                    IntentUtil.start(it, action)
                    FBActivity.Launcher.start(it, 2, 4, testActivity?.brandInfo)
                }
            }
        })
        if (wifiPanel) {
            showBottomPanel()
        }
        if (notWorking) {
            showWifiPanel()
        }
        if (checkingBlaster) {
            showProgress()
        }
    }

    override fun setupListeners() {

    }

    fun showNotWorkingView() {
        listener?.setWifiPanelVisible(false)
        binding.noBlaster.visibility = View.VISIBLE
        binding.emojiLayout.visibility = View.GONE
        binding.noBlasterTip.visibility = View.GONE
        binding.wifiBtn.visibility = View.GONE
    }

    fun hideBottomPanel() {
        listener?.setBottomPanelVisible(false)
        binding.reactionLayout.visibility = View.GONE
    }

    fun showWifiPanel() {
        listener?.setWifiPanelVisible(true)
        binding.noBlaster.visibility = View.VISIBLE
        binding.emojiLayout.visibility = View.VISIBLE
        binding.noBlasterTip.visibility = View.VISIBLE
        binding.wifiBtn.visibility = View.VISIBLE
        binding.checkingIrBlaster.visibility = View.GONE
        binding.checkingIrBlaster.cancelAnimation()
    }

    fun showProgress() {
        listener?.setProgressVisible(true)
        binding.notWorkLayout.visibility = View.VISIBLE
        binding.notWorkLayout.post { showBottomPanel() }
    }

    fun showBottomPanel() {
        listener?.setBottomPanelVisible(true)
        binding.reactionLayout.visibility = View.VISIBLE
        showNotWorkingView()
        testActivity?.handler?.removeCallbacksAndMessages(null)
        if (binding.checkingIrBlaster.visibility == View.VISIBLE) {
            binding.checkingIrBlaster.visibility = View.GONE
            binding.checkingIrBlaster.cancelAnimation()
        }
        listener?.setProgressVisible(false)
        binding.notWorkLayout.visibility = View.GONE
    }

    interface TestStateListener {
        fun setStep(step: Int)
        fun setWifiPanelVisible(visible: Boolean)
        fun setBottomPanelVisible(visible: Boolean)
        fun setProgressVisible(visible: Boolean)
    }

    override fun getKey(): String = StringResolver.resolve("", "")
}
