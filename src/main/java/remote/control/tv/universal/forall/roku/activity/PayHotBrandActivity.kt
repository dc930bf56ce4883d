/*
 * Shows a full-screen subscription page, themed either by a brand string passed in the launching
 * intent or by platform detection, and starts an in-app purchase when a product is clicked.
 * initListeners reads the layout from the binding that createBinding builds, starts billing, fills
 * in prices and logs that the page was shown. A product click checks connectivity and then calls
 * startPurchase, which hands control to IapManager with a PurchaseCallback. That callback reports
 * the result and calls refreshPurchaseState, which posts message 111 to close the page. One
 * WeakMessageHandler is shared across these steps: message 222 reveals the close button after
 * three seconds, and message 333 repeats every 2.5 seconds while the page is started.
 */
package remote.control.tv.universal.forall.roku.activity

import strings.StringResolver
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import device.DeviceTypes
import da.EventLogger
import app.binding.MainPanelBinding
import app.base.AdActivity2
import app.feedback2.MultiClickListener
import feedback.reason.ClickListener2
import app.listeners.ActionRunnable2
import listeners.DialogUtils
import app.listeners.RetryDialogListener
import app.prefs.PrefsCache
import helper.BrandConfig
import app.rate.EventReporter
import app.rate.EventTypes
import helper.StoreChecker
import app.rate.WeakMessageHandler
import diagnostics.ArgsValidator
import logging.IapLogger
import app.iap.report.IapReporter
import ad.providers.AdRegistry
import billing.BillingHelper
import iap.IapManager
import iap.IapCallback
import ui.clicks.ClickRouter
import ui.clicks.ClickHandler
import adfree.AdFreeChecker
import search.StringSearch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TextHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import com.android.billingclient.api.Purchase
import com.nimbusds.srp6.BillingError
import remote.control.tv.universal.forall.roku.R

/**
 * The activity is also the listener of its own WeakMessageHandler, so every delayed message it
 * posts comes back through onMessage.
 */
class PayHotBrandActivity : AdActivity2<androidx.viewbinding.ViewBinding>(), WeakMessageHandler.MessageListener {
    /**
     * Created in initListeners and set to null in finish. Every use checks for null first, so a
     * post attempted before setup or after finish is skipped.
     */
    var handler: WeakMessageHandler<PayHotBrandActivity>? = null
    /**
     * Becomes true when onCreate receives saved state. reportProductEvent then skips its value
     * report for the recreated page.
     */
    var restored6 = false
    /**
     * Stays empty until initListeners picks a known StorePlatform branch. It prefixes the
     * analytics labels and chooses the CastsActivity type in finish.
     */
    var brand = ""
    /**
     * A fixed label that goes after the brand and an underscore in the page-shown and purchase
     * event labels.
     */
    val sourceTag = StringResolver.resolve("", "")
    /**
     * Read from the intent in initListeners. A non-empty value means a brand was supplied, which
     * decides the theme and makes finish set resultPurchased.
     */
    var extraValue: String? = ""

    /**
     * Returns false when there is no active network. Product clicks then show the network dialog
     * instead of reaching billing.
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            getSystemService(StringResolver.resolve("", "")) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * PurchaseCallback calls this after a successful purchase and when an item is already owned.
     * When BillingHelper.isSupported is true, it reports device info, sets supportState to true
     * and schedules message 111, so onMessage calls finish half a second later.
     */
    fun refreshPurchaseState() {
        try {
            if (BillingHelper.isSupported(this@PayHotBrandActivity)) {
                EventReporter.reportDeviceInfo(this@PayHotBrandActivity)
                BillingHelper.supportState.value = true
                if (handler != null) {
                    // If finish has already cleared the handler, nothing is scheduled and the page
                    // stays as it is.
                    handler!!.sendEmptyMessageDelayed(111, 500)
                }
            }
        } catch (e: Exception) {
            // Any exception from the billing checks is printed and logged with its message rather
            // than thrown, so the page stays open.
            e.printStackTrace()
            IapLogger.logIapCategory(StringResolver.resolve("", "") + e.message)
        }
    }

    /**
     * A purchase starts only if the store app is installed and BillingHelper.isFeatureSupported is
     * true. Otherwise the method shows a no-store dialog and logs, and IapManager is never called.
     */
    fun startPurchase(productId: String) {
        IapLogger.logIapCategory(StringResolver.resolve("", "") + productId)
        if (StoreChecker.getInstance().isStoreInstalled(this@PayHotBrandActivity) && BillingHelper.isFeatureSupported) {
            // PurchaseCallback keeps this activity and the product id, so its results can refresh
            // state, log against this page's brand and close it.
            IapManager.startPurchase(
                this@PayHotBrandActivity, productId,
                PurchaseCallback(
                    productId, this@PayHotBrandActivity
                )
            )
            // Returning here ensures the no-store dialog below never appears once a purchase flow
            // has started.
            return
        }
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        // Building and showing the dialog is wrapped so that a failure to show it is only printed
        // and does not crash the page.
        try {
            val builder = AlertDialog.Builder(this@PayHotBrandActivity)
            builder.setMessage(R.string.no_google_play_des)
            builder.setPositiveButton(R.string.action_ok, null)
            builder.create().show()
            IapLogger.logIapCategory(StringResolver.resolve("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has two reporting paths, chosen by whether the intent carries a brand. Without a brand, it
     * logs one EventLogger event for each of three known products. With a brand, it sends a value
     * report only if every gate below passes.
     */
    fun reportProductEvent(productId: String) {
        if (TextUtils.isEmpty(intent.getStringExtra(extraBrand))) {
            // A product id that matches none of the three branches logs nothing.
            when (productId) {
                StringResolver.resolve("", "") -> EventLogger.logEvent(
                    this@PayHotBrandActivity,
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "")
                )

                StringResolver.resolve("", "") -> EventLogger.logEvent(
                    this@PayHotBrandActivity,
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "")
                )

                StringResolver.resolve("", "") -> EventLogger.logEvent(
                    this@PayHotBrandActivity,
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "")
                )
            }
            // Stopping here means launches without a brand never reach the value report.
            return
        }
        // The stored flag defaults to true when it was never written, so this gate passes unless
        // something stored false.
        if (PrefsCache.getBoolean(this@PayHotBrandActivity, StringResolver.resolve("", ""), true) &&
            !DeviceTypes.isAmazonFireBook(this@PayHotBrandActivity)
        ) {
            if (BrandConfig.isBrandUser(this@PayHotBrandActivity)) {
                // Maps the product to a report tag. Any other product yields an empty tag, and the
                // method returns on the next check.
                val tag = when (productId) {
                    StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                    StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                    StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                    else -> ""
                }
                if (TextUtils.isEmpty(tag)) {
                    return
                }
                if (AdFreeChecker.isAdFreeForAll()) {
                    return
                }
                // A page recreated from saved state does not send the value report, although every
                // other gate has passed.
                if (!restored6) {
                    EventReporter.reportValue(this@PayHotBrandActivity, tag)
                }
            }
        }
    }

    /**
     * Compares the clicked id with four product ids in order. Each of the first three tries a
     * purchase and logs a click event labelled brand, underscore, sourceTag and a suffix. For
     * example, brand B and sourceTag S give a label starting with B_S. An id that matches none of
     * them does nothing.
     */
    fun onProductClick(productId: String) {
        // A local copy of the field with the same value, used to build the labels below.
        val sourceTag = this.sourceTag
        if (StringResolver.resolve("", "") == productId) {
            // Connectivity is checked before billing. An offline click only shows the network
            // dialog, but the click event below is still logged.
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkError()
            }
            EventLogger.logEvent(
                this@PayHotBrandActivity,
                StringResolver.resolve("", ""),
                brand + "_" + sourceTag + StringResolver.resolve("", "")
            )
        } else if (StringResolver.resolve("", "") == productId) {
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkError()
            }
            EventLogger.logEvent(
                this@PayHotBrandActivity,
                StringResolver.resolve("", ""),
                brand + "_" + sourceTag + StringResolver.resolve("", "")
            )
        } else if (StringResolver.resolve("", "") == productId) {
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkError()
            }
            EventLogger.logEvent(
                this@PayHotBrandActivity,
                StringResolver.resolve("", ""),
                brand + "_" + sourceTag + StringResolver.resolve("", "")
            )
        } else if (StringResolver.resolve("", "") == productId) {
            // The fourth product tries a purchase but logs no click event.
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkError()
            }
        }
    }

    /**
     * Uses the same guarded dialog pattern as the no-store dialog, with the network error text and
     * an OK button that does nothing extra.
     */
    fun showNetworkError() {
        try {
            val builder = AlertDialog.Builder(this@PayHotBrandActivity)
            builder.setMessage(R.string.network_error)
            builder.setPositiveButton(R.string.action_ok, null)
            builder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always returns false, so whatever AdActivity2 gates on this check stays off for this page.
     */
    public override fun isAdAllowed(): Boolean {
        return false
    }

    /**
     * Must name the same layout that createBinding inflates, or the two would describe different
     * views.
     */
    override fun getLayoutId(): Int = R.layout.activity_pay_hot

    // Binds the layout's views; throws naming the first required view that is missing
    override fun createBinding(): ViewBinding {
        // Inflates without a parent. The layout root must be a ConstraintLayout, or the cast on
        // the next line throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_pay_hot, null, false)
        val rootLayout = view as ConstraintLayout
        // missingId is set before each lookup, so when a lookup returns null it already holds that
        // view's id. For example, if iv_logo is absent, the exception below names iv_logo.
        var missingId = R.id.iv_bg
        // run acts as a plain block here. return@run jumps to the exception after the block, while
        // the return inside it leaves createBinding with the finished binding.
        run {
            val ivBg = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_bg) ?: return@run
            missingId = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close) ?: return@run
            missingId = R.id.iv_logo
            val ivLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo) ?: return@run
            missingId = R.id.ll_lifetime
            val llLifetime = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll_lifetime) ?: return@run
            missingId = R.id.ll_monthly
            val llMonthly = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_monthly) ?: return@run
            missingId = R.id.space1
            val space1 = ViewBindings.findChildViewById<Space>(view, R.id.space1) ?: return@run
            missingId = R.id.space_bottom
            val spaceBottom = ViewBindings.findChildViewById<Space>(view, R.id.space_bottom) ?: return@run
            missingId = R.id.space_des1
            val spaceDes1 = ViewBindings.findChildViewById<Space>(view, R.id.space_des1) ?: return@run
            missingId = R.id.space_des2
            val spaceDes2 = ViewBindings.findChildViewById<Space>(view, R.id.space_des2) ?: return@run
            missingId = R.id.space_des3
            val spaceDes3 = ViewBindings.findChildViewById<Space>(view, R.id.space_des3) ?: return@run
            missingId = R.id.space_des4
            val spaceDes4 = ViewBindings.findChildViewById<Space>(view, R.id.space_des4) ?: return@run
            missingId = R.id.space_free
            val spaceFree = ViewBindings.findChildViewById<Space>(view, R.id.space_free) ?: return@run
            missingId = R.id.space_lifetime
            val spaceLifetime = ViewBindings.findChildViewById<Space>(view, R.id.space_lifetime) ?: return@run
            missingId = R.id.space_logo
            val spaceLogo = ViewBindings.findChildViewById<Space>(view, R.id.space_logo) ?: return@run
            missingId = R.id.space_logo2
            val spaceLogo2 = ViewBindings.findChildViewById<Space>(view, R.id.space_logo2) ?: return@run
            missingId = R.id.space_title
            val spaceTitle = ViewBindings.findChildViewById<Space>(view, R.id.space_title) ?: return@run
            missingId = R.id.space_year
            val spaceYear = ViewBindings.findChildViewById<Space>(view, R.id.space_year) ?: return@run
            missingId = R.id.subscribe_background_img_ns
            // This scroll view is required to exist but is not passed to MainPanelBinding.
            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.subscribe_background_img_ns) ?: return@run
            missingId = R.id.subscribe_des1_tv
            val subscribeDes1Tv =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subscribe_des1_tv) ?: return@run
            missingId = R.id.subscribe_des2_tv
            val subscribeDes2Tv =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subscribe_des2_tv) ?: return@run
            missingId = R.id.subscribe_des3_tv
            val subscribeDes3Tv =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subscribe_des3_tv) ?: return@run
            missingId = R.id.subscribe_des4_tv
            val subscribeDes4Tv =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subscribe_des4_tv) ?: return@run
            missingId = R.id.tv_free
            val tvFree = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_free) ?: return@run
            missingId = R.id.tv_lifetime
            // The lifetime title and description views are also required but are not stored in the
            // binding.
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_lifetime) ?: return@run
            missingId = R.id.tv_lifetime_des
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_lifetime_des) ?: return@run
            missingId = R.id.tv_lifetime_price
            val tvLifetimePrice =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_lifetime_price) ?: return@run
            missingId = R.id.tv_monthly_price
            val tvMonthlyPrice =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_monthly_price) ?: return@run
            missingId = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title) ?: return@run
            missingId = R.id.tv_year
            val tvYear = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_year) ?: return@run
            missingId = R.id.tv_year_des
            val tvYearDes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_year_des) ?: return@run
            // The arguments are positional and must follow MainPanelBinding's constructor order;
            // the root layout fills the first two positions.
            val panelBinding = MainPanelBinding(
                rootLayout, rootLayout, ivBg, ivClose,
                ivLogo, llLifetime, llMonthly, space1, spaceBottom,
                spaceDes1, spaceDes2, spaceDes3, spaceDes4, spaceFree,
                spaceLifetime, spaceLogo, spaceLogo2, spaceTitle,
                spaceYear, subscribeDes1Tv, subscribeDes2Tv, subscribeDes3Tv, subscribeDes4Tv,
                tvFree, tvLifetimePrice, tvMonthlyPrice, tvTitle, tvYear,
                tvYearDes
            )
            StringResolver.resolve(
                "",
                ""
            )
            // The code after the block runs only when some lookup failed, because success always
            // returns from here.
            return panelBinding
        }
        // getResourceName turns the numeric id into its package:type/name form, which is added to
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    /**
     * Order matters here: the handler and billing are set up before the platform decides the
     * theme, and prices are read before the text is formatted. Every cast assumes createBinding
     * returned a MainPanelBinding.
     */
    public override fun initListeners() {
        super.initListeners()
        (binding as MainPanelBinding).imageTwo?.setOnClickListener(ClickListener2(this, 13))
        (binding as MainPanelBinding).imageTwo?.visibility = View.INVISIBLE
        // From here on the handler exists, so the 111, 222 and 333 messages posted elsewhere can
        // be delivered.
        handler = WeakMessageHandler(this@PayHotBrandActivity)
        // The close button, hidden just above, becomes visible only when message 222 arrives three
        // seconds later.
        handler!!.sendEmptyMessageDelayed(222, 3000)
        // Billing is started before the price and description getters are called below.
        BillingHelper.initBilling()
        ArgsValidator.validateArgs(
            StringResolver.resolve("", ""),
            StringResolver.resolve("", "") + BillingHelper.getDisplayPrice()
        )
        ArgsValidator.validateArgs(
            StringResolver.resolve("", ""),
            StringResolver.resolve("", "") + BillingHelper.getSkuDescription()
        )
        ArgsValidator.validateArgs(
            StringResolver.resolve("", ""),
            StringResolver.resolve("", "") + BillingHelper.getPrice()
        )
        // The value is captured once here. finish and the theme choice use this copy, while
        // reportProductEvent and PurchaseCallback read the intent again.
        extraValue = intent.getStringExtra(extraBrand)
        // A launch without a brand logs an event and stores true under a PrefsCache key.
        if (TextUtils.isEmpty(extraValue)) {
            EventLogger.logEvent(
                this@PayHotBrandActivity,
                StringResolver.resolve("", ""),
                StringResolver.resolve("", "")
            )
            PrefsCache.putBoolean(
                this@PayHotBrandActivity,
                StringResolver.resolve("", ""),
                true
            )
        }
        ArgsValidator.validateArgs(
            StringResolver.resolve("", ""),
            StringResolver.resolve("", "") + extraValue
        )
        // The brand passed by the caller decides the page's look; otherwise it is detected
        val platform = if (!TextUtils.isEmpty(extraValue)) {
            // The patterns are tried in a fixed order and the first match wins, so a value that
            // matches two patterns gets the earlier platform. A value that matches none becomes
            // OTHER.
            val brandExtra = extraValue!!
            StringResolver.resolve("", "")
            if (StringSearch.matches(brandExtra, StringResolver.resolve("", ""), false)) {
                BrandConfig.StorePlatform.SAMSUNG
            } else if (StringSearch.matches(brandExtra, StringResolver.resolve("", ""), false)) {
                BrandConfig.StorePlatform.SONY
            } else if (StringSearch.matches(brandExtra, StringResolver.resolve("", ""), false)) {
                BrandConfig.StorePlatform.ROKU
            } else if (StringSearch.matches(brandExtra, StringResolver.resolve("", ""), false)) {
                BrandConfig.StorePlatform.LG
            } else if (StringSearch.matches(brandExtra, StringResolver.resolve("", ""), false)) {
                BrandConfig.StorePlatform.FIRE_TV
            } else {
                BrandConfig.StorePlatform.OTHER
            }
        } else {
            // Without a brand, BrandConfig.detectPlatform chooses the platform using this
            // activity.
            BrandConfig.detectPlatform(this@PayHotBrandActivity)
        }
        // Each known platform sets the background colour, background image, logo, title and brand
        // label. OTHER hides the logo, shows the two spacers and uses the default title, leaving
        // brand empty.
        if (platform == BrandConfig.StorePlatform.ROKU) {
            (binding as MainPanelBinding).secondaryLayout.setBackgroundColor(resources.getColor(R.color.color_150525))
            (binding as MainPanelBinding).imageOne.setImageResource(R.drawable.bg_iap_roku)
            (binding as MainPanelBinding).imageThree.setImageResource(R.drawable.ic_roku)
            (binding as MainPanelBinding).textEight.text = getString(R.string.r3_iap_title_gpt)
            brand = StringResolver.resolve("", "")
        } else if (platform == BrandConfig.StorePlatform.SONY) {
            (binding as MainPanelBinding).secondaryLayout.setBackgroundColor(resources.getColor(R.color.color_131313))
            (binding as MainPanelBinding).imageOne.setImageResource(R.drawable.bg_iap_sony)
            (binding as MainPanelBinding).imageThree.setImageResource(R.drawable.ic_sony)
            (binding as MainPanelBinding).textEight.text = getString(R.string.iap_title_sony)
            brand = StringResolver.resolve("", "")
        } else if (platform == BrandConfig.StorePlatform.SAMSUNG) {
            (binding as MainPanelBinding).secondaryLayout.setBackgroundColor(resources.getColor(R.color.color_050625))
            (binding as MainPanelBinding).imageOne.setImageResource(R.drawable.bg_iap_samsung)
            (binding as MainPanelBinding).imageThree.setImageResource(R.drawable.ic_samsung)
            (binding as MainPanelBinding).textEight.text = getString(R.string.iap_title_samsung)
            brand = StringResolver.resolve("", "")
        } else if (platform == BrandConfig.StorePlatform.FIRE_TV) {
            (binding as MainPanelBinding).secondaryLayout.setBackgroundColor(resources.getColor(R.color.color_1A0803))
            (binding as MainPanelBinding).imageOne.setImageResource(R.drawable.bg_iap_fire_tv)
            (binding as MainPanelBinding).imageThree.setImageResource(R.drawable.ic_iap_logo_firetv)
            (binding as MainPanelBinding).textEight.text = getString(R.string.iap_title_fire_tv)
            brand = StringResolver.resolve("", "")
        } else if (platform == BrandConfig.StorePlatform.LG) {
            (binding as MainPanelBinding).secondaryLayout.setBackgroundColor(resources.getColor(R.color.color_25051A))
            (binding as MainPanelBinding).imageOne.setImageResource(R.drawable.bg_iap_lg)
            (binding as MainPanelBinding).imageThree.setImageResource(R.drawable.ic_lg)
            (binding as MainPanelBinding).textEight.text = getString(R.string.iap_title_lg)
            brand = StringResolver.resolve("", "")
        } else {
            (binding as MainPanelBinding).imageThree.visibility = View.GONE
            (binding as MainPanelBinding).spaceNine.visibility = View.VISIBLE
            (binding as MainPanelBinding).spaceTen.visibility = View.VISIBLE
            (binding as MainPanelBinding).textEight.text = getString(R.string.hot_pay_def_gpt_hot)
        }
        (binding as MainPanelBinding).linearLayout.setOnClickListener(MultiClickListener(this, 12))
        (binding as MainPanelBinding).textFive.setOnClickListener(ClickRouter(this, 11))
        (binding as MainPanelBinding).tertiaryLayout.setOnClickListener(ClickHandler(this, 9))
        (binding as MainPanelBinding).textSeven.text = BillingHelper.getDisplayPrice()
        (binding as MainPanelBinding).textSix.text = BillingHelper.getPrice()
        // Chooses between two text variants. When isPurchased is true, the trial template is
        // filled with two arguments in order: the resolved text first, then the SKU description.
        // Otherwise the yearly template takes only the SKU description.
        if (BillingHelper.isPurchased()) {
            val view = (binding as MainPanelBinding).textNine
            val string = getString(R.string.free_trial_cancel_anytime1)
            val formatted = String.format(
                string,
                StringResolver.resolve("", ""),
                BillingHelper.getSkuDescription()
            )
            TextHelpers.setTextChecked("", "", formatted, view, formatted)
            (binding as MainPanelBinding).textTen.text = getString(R.string.cancel_anytime_during_trial1)
            (binding as MainPanelBinding).textFive.text = getString(R.string.unlock_full_access5_gpt1)
        } else {
            (binding as MainPanelBinding).textNine.text = getString(R.string.yearly_payment1)
            val view = (binding as MainPanelBinding).textNine
            val string = getString(R.string.pay_desc_yearly1)
            val formatted = String.format(string, BillingHelper.getSkuDescription())
            TextHelpers.setTextChecked("", "", formatted, view, formatted)
            (binding as MainPanelBinding).textTen.text = getString(R.string.cancel_via_google_play1)
            (binding as MainPanelBinding).textFive.text = getString(R.string.btn_continue1)
        }
        // The page-shown event label is brand, underscore, sourceTag. With the OTHER theme, brand
        // is still empty, so the label begins with the underscore.
        EventLogger.logEvent(
            this@PayHotBrandActivity,
            StringResolver.resolve("", ""),
            brand + "_" + sourceTag
        )
        // Only launches that carry a brand record BRAND_PAGE_SHOWN.
        if (!TextUtils.isEmpty(intent.getStringExtra(extraBrand))) {
            EventReporter.recordAndReportStatus(
                this,
                EventTypes.AdSlotType.BRAND_PAGE_SHOWN
            )
        }
        (binding as MainPanelBinding).imageOne?.post(ActionRunnable2(this, 2))
    }

    /**
     * The result code depends only on whether a brand extra was given, not on any purchase.
     * Without one, the result stays whatever was set before.
     */
    override fun finish() {
        if (!TextUtils.isEmpty(extraValue)) {
            setResult(resultPurchased)
        }
        super.finish()
        // Removing 333 and clearing the handler stops the repeat tick. It also makes later onStart
        // and onMessage calls skip rescheduling.
        if (handler != null) {
            handler!!.removeMessages(333)
        }
        handler = null
        // The exit animation slides the page down while the page underneath holds still.
        overridePendingTransition(
            R.anim.slide_hold,
            R.anim.slide_out_bottom_true
        )
        // After closing, brand selects a CastsActivity type for photo, video or audio. Any other
        // value, including the empty fallback, opens nothing.
        when (brand) {
            StringResolver.resolve("", "") -> CastsActivity.start(
                this,
                CastsActivity.CastType.PHOTO
            )

            StringResolver.resolve("", "") -> CastsActivity.start(
                this,
                CastsActivity.CastType.VIDEO
            )

            StringResolver.resolve("", "") -> CastsActivity.start(
                this,
                CastsActivity.CastType.AUDIO
            )

            else -> {}
        }
    }

    // 111 closes the page, 222 reveals the close button, 333 keeps re-posting itself
    override fun onMessage(msg: Message?) {
        // A null message or an unknown code matches no branch and is ignored.
        if (msg != null && msg.what == 111) {
            finish()
        } else if (msg != null && msg.what == 222) {
            (binding as MainPanelBinding).imageTwo?.visibility = View.VISIBLE
        } else if (msg != null && msg.what == 333) {
            if (handler != null) {
                // Posting itself again makes 333 a 2.5-second tick that does nothing else. It runs
                // until onStop or finish removes it, or until the handler is cleared.
                handler!!.sendEmptyMessageDelayed(333, 2500)
            }
        }
    }

    /**
     * restored6 is set before super.onCreate, so it is already in place before anything the base
     * class starts during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            restored6 = true
        }
        super.onCreate(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The Back key is consumed, so it never closes the page. Leaving depends on the click
        // listeners or on message 111.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Starts the 333 tick each time the page becomes visible. onStop removes it again.
     */
    override fun onStart() {
        super.onStart()
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(333, 2500)
        }
    }

    override fun onStop() {
        super.onStop()
        if (handler != null) {
            handler!!.removeMessages(333)
        }
    }

    /**
     * Receives IapManager's results for one productId and acts on the activity it was built with.
     */
    class PurchaseCallback(
        val productId: String,
        val activity: PayHotBrandActivity
    ) : IapCallback {
        /**
         * Logs the error message, then shows a failure dialog with OK and Cancel buttons. A
         * BadTokenException thrown while showing the dialog, for example after the activity window
         * is gone, is only printed.
         */
        override fun onError(error: BillingError) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            val temp: String = StringResolver.resolve("", "") + error
            StringResolver.resolve("", "")
            IapLogger.logIapCategory(StringResolver.resolve("", "") + error.message)
            try {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.purchased_failed_title)
                builder.setMessage(R.string.purchased_failed)
                builder.setPositiveButton(R.string.action_ok, DialogUtils(1))
                builder.setNegativeButton(
                    R.string.cancel,
                    RetryDialogListener(1)
                )
                builder.create()
                builder.create().show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }

        /**
         * On success, it refreshes purchase state, logs product and purchase events, records the
         * purchase in BillingHelper, reports it through IapReporter and grants PURCHASE_SUCCESS
         * through EventReporter.
         */
        override fun onPurchased(purchases: List<Purchase>) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            IapLogger.logIapCategory(
                StringResolver.resolve(
                    "",
                    ""
                ) + productId
            )
            // The close that this schedules is delayed by 500 ms, so the rest of this method runs
            // before finish.
            activity.refreshPurchaseState()
            val stringExtra: String? = activity.intent.getStringExtra(extraBrand)
            if (TextUtils.isEmpty(stringExtra)) {
                if (TextUtils.isEmpty(stringExtra)) {
                    when (productId) {
                        StringResolver.resolve("", "") -> EventLogger.logEvent(
                            activity,
                            StringResolver.resolve("", ""),
                            StringResolver.resolve("", "")
                        )

                        StringResolver.resolve("", "") -> EventLogger.logEvent(
                            activity,
                            StringResolver.resolve("", ""),
                            StringResolver.resolve("", "")
                        )

                        StringResolver.resolve("", "") -> EventLogger.logEvent(
                            activity,
                            StringResolver.resolve("", ""),
                            StringResolver.resolve("", "")
                        )
                    }
                }
            } else if (PrefsCache.getBoolean(activity, StringResolver.resolve("", ""), true) &&
                !DeviceTypes.isAmazonFireBook(activity)
            ) {
                // Uses the same gates as reportProductEvent (stored flag, not isAmazonFireBook,
                // brand user, known tag, not ad-free for all), except that restored6 is not
                // checked.
                if (BrandConfig.isBrandUser(activity)) {
                    val tag = when (productId) {
                        StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                        StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                        StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                        else -> ""
                    }
                    if (!TextUtils.isEmpty(tag) && !AdFreeChecker.isAdFreeForAll()) {
                        EventReporter.reportValue(
                            activity,
                            tag
                        )
                    }
                }
            }
            // Maps four products to action names. An unknown product gives an empty action, so the
            // label ends in a bare underscore, for example B_S_.
            val action = when (productId) {
                StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                else -> ""
            }
            EventLogger.logEvent(
                activity,
                StringResolver.resolve("", ""),
                (activity.brand
                        + "_" + activity.sourceTag
                        + "_" + action)
            )
            // The same purchase list goes unchanged to BillingHelper and to IapReporter, with the
            // action and product id.
            BillingHelper.recordLatestPurchase(
                productId,
                purchases
            )
            IapReporter.reportPurchase(
                activity,
                action,
                purchases,
                productId
            )
            EventReporter.restorePermission(
                activity,
                EventTypes.AdSlotType.PURCHASE_SUCCESS
            )
        }

        override fun onFailure() {
        }

        /**
         * An owned item only refreshes purchase state, which closes the page if billing is
         * supported. No purchase events are logged.
         */
        override fun onAlreadyOwned() {
            activity.refreshPurchaseState()
        }

        /**
         * A cancel only logs the product id and leaves the page open.
         */
        override fun onCancel() {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            IapLogger.logIapCategory(StringResolver.resolve("", "") + this.productId)
        }
    }

    companion object {
        /**
         * The intent key for the brand string. A non-empty value switches the page into brand mode
         * in every method that checks it.
         */
        @JvmField
        val extraBrand: String = StringResolver.resolve("", "")
        const val resultDefault: Int = 100
        /**
         * Set by finish whenever the page was launched with a brand.
         */
        const val resultPurchased: Int = 200

        /**
         * Stored in the companion, so the half-second check covers every caller in the process.
         * The starting value of 0 lets the first launch through.
         */
        @JvmField
        var lastLaunchTime: Long = 0

        /**
         * Does not launch while AdRegistry reports an ad busy, or too soon after the last accepted
         * launch.
         */
        fun start(activity: Activity) {
            if (AdRegistry.isAnyAdBusy()) {
                return
            }
            val currentTime = System.currentTimeMillis()
            // Ignore launches repeated within half a second
            if (currentTime - lastLaunchTime < 500) {
                return
            }
            // Only accepted launches update the timestamp, so rejected calls do not extend the
            // window. For example: accepted at 1000 ms, rejected at 1300 ms because 300 is less
            // than 500, accepted at 1600 ms because 600 is not.
            lastLaunchTime = currentTime
            val intent = Intent(activity, PayHotBrandActivity::class.java)
            activity.startActivity(intent)
            // The page slides up from the bottom over a held background, mirroring the slide-out
            // in finish.
            activity.overridePendingTransition(R.anim.slide_in_bottom_true, R.anim.slide_hold)
        }
    }

    /** The launcher under the name the debug screen uses. */
    object Launcher2 {
        /**
         * Calls the companion start directly, so the busy-ad and half-second checks apply to this
         * entry point too.
         */
        fun start(activity: Activity) = PayHotBrandActivity.Companion.start(activity)
    }
}
