/*
 * This fragment builds the settings screen. inflateBinding finds every expected child view and
 * packs the ones the screen needs into a SettingBinding. setupViews then wires each row (share,
 * premium unlock, feedback, language, privacy, rate and FAQ) to its screen or action. Billing
 * support hides the premium row at setup and again on every resume. The rate row is hidden when
 * BaseRateDialog says to skip it, and signature and integrity checks run at setup and before each
 * rate request.
 */
package app.cast.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import androidx.viewbinding.ViewBindings
import app.binding.SettingBinding
import app.base.BaseActivity
import app.language.MultiLanguageUtil
import app.gdpr.GdprConsentHelper
import app.integrity.IntegrityGuard
import app.signature.SignatureGuard
import app.ads.AdDebugConfig
import app.rate.DebouncedClickListener
import app.rate.RateManager
import da.EventLogger
import views.ViewInflater
import rate.dialog.BaseRateDialog
import strings.StringResolver
import billing2.BillingHelper
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.activity.FaqActivity
import remote.control.tv.universal.forall.roku.activity.LanguageActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.PrivacyActivity
import remote.control.tv.universal.forall.roku.base.BaseApp

/**
 * setupViews casts binding to SettingBinding, the type that inflateBinding returns.
 */
class SettingFragment : BaseFragment<SettingBinding>() {
    override fun setupViews() {
        // The binding is cast once so every listener below works on the same typed binding.
        var b1: SettingBinding = binding as SettingBinding
        // With no attached activity, both checks are skipped at setup.
        getActivity()?.let { ctx ->
            SignatureGuard.verifySignature(ctx); IntegrityGuard.verifySignature(ctx)
        }
        // Each row's action is placed in onSafeClick of a DebouncedClickListener, and the same
        // pattern repeats for every row below.
        b1.shareLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                // The action, the MIME type and the extra key of the share intent all come from
                // StringResolver.
                var i = Intent(StringResolver.decode("", ""))
                i.type = StringResolver.decode("", "")
                i.putExtra(StringResolver.decode("", ""), "")
                // Wrapping the intent in a chooser lets the user pick the receiving app, and the
                // event is logged right after the chooser is started.
                startActivity(Intent.createChooser(i, StringResolver.decode("", "")))
                EventLogger.logEvent(getActivity(), StringResolver.decode("", ""), Bundle())
            }
        })
        // share_descrption is a format string whose placeholder takes the app name from the
        // connectsdk resources. For example, a template with one %s gets the app name substituted
        // there.
        val shareText = String.format(getString(R.string.share_descrption), getString(com.connectsdk.R.string.app_name))
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", shareText, b1.shareDes, shareText)
        // When billing support is reported, the premium row is hidden and no unlock listener is
        // attached. Otherwise the row opens PayActivity.
        if (BillingHelper.isSupported(getActivity())) {
            b1.unlockPremium.visibility = View.GONE
        } else {
            b1.unlockPremium.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(view: View?) {
                    // PayActivity's launcher receives the activity and a decoded string.
                    getActivity()?.let { a ->
                        PayActivity.launcher.start(a, StringResolver.decode("", ""))
                    }
                }
            })
        }
        b1.feedbackLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                // The feedback screen is started with the current BaseApp.retryCount, 0 and null.
                getActivity()?.let { a ->
                    FBActivity.Launcher.start(a, BaseApp.retryCount, 0, null)
                }
            }
        })
        b1.languageLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                getActivity()?.let { a ->
                    val host: ComponentActivity = a as BaseActivity<*>
                    StringResolver.decode("", "")
                    val intent = Intent(host, LanguageActivity::class.java)
                    intent.putExtra(StringResolver.decode("", ""), false)
                    // Because the activity itself starts LanguageActivity, the result with request
                    // code 1000 goes to the host activity's onActivityResult, not to this
                    // fragment.
                    host.startActivityForResult(intent, 1000)
                }
            }
        })
        // This shows the name of the current valid language. With no activity, null is passed to
        // setText.
        b1.languageDes.setText(getActivity()?.let { MultiLanguageUtil.getCurValidLanguage(it).name })
        b1.privacy.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                getActivity()?.let { ctx ->
                    if (GdprConsentHelper.shouldShowSettings(ctx)) {
                        startActivity(Intent(ctx, PrivacyActivity::class.java))
                    } else {
                        getActivity()?.let {
                            var a = it
                            val title = getString(com.connectsdk.R.string.ad_privacy_policy)
                            val color = ContextCompat.getColor(a, R.color.dark_theme_colorPrimaryDark)
                            AdDebugConfig.showPolicy(a, title, StringResolver.decode("", ""), color)
                            EventLogger.logEvent(a, StringResolver.decode("", ""), Bundle())
                        }
                    }
                }
            }
        })
       // The rate row is hidden only at setup, and its click listener is still attached below
       // either way.
       if (BaseRateDialog.shouldSkip(getActivity())) {
           androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
         b1.rateLayout.visibility = View.GONE
       }
        b1.rateLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                // The signature and integrity checks run again on every rate click, before the
                // rate flow starts.
                getActivity()?.let { ctx ->
                    SignatureGuard.verifySignature(ctx); IntegrityGuard.verifySignature(ctx)
                }
                // requireActivity throws if the fragment is detached when the click arrives,
                // unlike the getActivity checks used by the other rows.
                RateManager.maybeShowRate(requireActivity(), 5)
            }
        })
        b1.faqLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                getActivity()?.let { a ->
                    FaqActivity.Launcher2.start(a, StringResolver.decode("", ""), -1)
                }
            }
        })
        // The version text comes from StringResolver, not from a layout or string resource.
        b1.versionCode.text = StringResolver.decode("", "")
    }
    override fun getKey(): String
        = StringResolver.decode("", "")
    /**
     * There is no separate listener setup, because every listener is attached in setupViews.
     */
    override fun setupListeners() {}
    companion object {
        @JvmField
        val defaultIndex: Int = 0
    }

    override fun onResume() {
        super.onResume()
        // This is rechecked on every resume, so the premium row hides once support is reported
        // even if setupViews ran earlier. It is never made visible again here.
        if (BillingHelper.isSupported(getActivity())) {
            (binding as SettingBinding).unlockPremium.visibility =
                View.GONE
        }
        // Each resume writes this screen's decoded tag into a shared static field.
        androidx.activity.AppHelpers.settingsScreenTag = StringResolver.decode("", "")
    }

    /**
     * The layout is inflated without attaching it to the container, and every expected child must
     * exist. Only some found views go into SettingBinding; the rest are only checked for presence.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_setting, container, false)
        // Children are looked up in layout order; the first missing one is reported by its resource name
        var id = R.id.content_layout
        // The labelled run block lets any failed lookup jump straight to the error after it. Only
        // full success returns from the function inside the block.
        run lookup@{
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout) == null) return@lookup
            id = R.id.faq_img
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.faq_img) == null) return@lookup
            id = R.id.faq_layout
            // Views kept as local values are exactly the ones SettingBinding takes, and the other
            // lookups only prove presence.
            val faqLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.faq_layout) ?: return@lookup
            id = R.id.feedback
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.feedback) == null) return@lookup
            id = R.id.feedback_des
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.feedback_des) == null) return@lookup
            id = R.id.feedback_img
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.feedback_img) == null) return@lookup
            id = R.id.feedback_layout
            val feedbackLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.feedback_layout) ?: return@lookup
            id = R.id.iv_unlock
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_unlock) == null) return@lookup
            id = R.id.language
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.language) == null) return@lookup
            id = R.id.language_des
            val languageDes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.language_des) ?: return@lookup
            id = R.id.language_img
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.language_img) == null) return@lookup
            id = R.id.language_layout
            val languageLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.language_layout) ?: return@lookup
            id = R.id.privacy
            val privacy = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.privacy) ?: return@lookup
            id = R.id.rate_img
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.rate_img) == null) return@lookup
            id = R.id.rate_layout
            val rateLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.rate_layout) ?: return@lookup
            id = R.id.share
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share) == null) return@lookup
            id = R.id.share_des
            val shareDes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.share_des) ?: return@lookup
            id = R.id.share_img
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.share_img) == null) return@lookup
            id = R.id.share_layout
            val shareLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.share_layout) ?: return@lookup
            id = R.id.space1
            if (ViewBindings.findChildViewById<Space>(view, R.id.space1) == null) return@lookup
            id = R.id.space2
            if (ViewBindings.findChildViewById<Space>(view, R.id.space2) == null) return@lookup
            id = R.id.space3
            if (ViewBindings.findChildViewById<Space>(view, R.id.space3) == null) return@lookup
            id = R.id.space4
            if (ViewBindings.findChildViewById<Space>(view, R.id.space4) == null) return@lookup
            id = R.id.space6
            if (ViewBindings.findChildViewById<Space>(view, R.id.space6) == null) return@lookup
            id = R.id.space7
            if (ViewBindings.findChildViewById<Space>(view, R.id.space7) == null) return@lookup
            id = R.id.space8
            // space8, space9 and the two FAQ spacers are looked up as plain View, so any view type
            // with those ids passes.
            val space8 = ViewBindings.findChildViewById<View>(view, R.id.space8) ?: return@lookup
            id = R.id.space9
            val space9 = ViewBindings.findChildViewById<View>(view, R.id.space9) ?: return@lookup
            id = R.id.space_faq
            val spaceFaq = ViewBindings.findChildViewById<View>(view, R.id.space_faq) ?: return@lookup
            id = R.id.space_faq1
            val spaceFaq1 = ViewBindings.findChildViewById<View>(view, R.id.space_faq1) ?: return@lookup
            id = R.id.space_unlock
            if (ViewBindings.findChildViewById<Space>(view, R.id.space_unlock) == null) return@lookup
            id = R.id.space_unlock_1
            if (ViewBindings.findChildViewById<Space>(view, R.id.space_unlock_1) == null) return@lookup
            id = R.id.title_tv
            val titleTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_tv) ?: return@lookup
            id = R.id.tv_faq
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_faq) == null) return@lookup
            id = R.id.tv_faq_des
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_faq_des) == null) return@lookup
            id = R.id.tv_rate
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_rate) == null) return@lookup
            id = R.id.tv_rate_des
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_rate_des) == null) return@lookup
            id = R.id.tv_unlock_des
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_unlock_des) == null) return@lookup
            id = R.id.tv_unlock_title
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_unlock_title) == null) return@lookup
            id = R.id.unlock_premium
            val unlockPremium = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.unlock_premium) ?: return@lookup
            id = R.id.version_code
            val versionCode = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.version_code) ?: return@lookup
            // The root view must itself be a ConstraintLayout, or this cast throws. The fifteen
            // children follow the root in the constructor's order.
            val settingBinding = SettingBinding(
                view as ConstraintLayout,
                faqLayout, feedbackLayout, languageDes, languageLayout, privacy,
                rateLayout, shareDes, shareLayout, space8, space9,
                spaceFaq, spaceFaq1, titleTv, unlockPremium, versionCode
            )
            StringResolver.decode("", "")
            // Returning here leaves inflateBinding, so the code after the block runs only after a
            // failed lookup.
            return settingBinding
        }
        // For example, if feedback_img is absent, id was last set to R.id.feedback_img, so that
        // view's full resource name is appended to the decoded message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }
}
