/*
 * Shows the paid-plan screen in one of two layouts and starts a purchase for the option chosen.
 * createBinding builds a PayBinding holding both a review block and a status block. initListeners
 * picks one by comparing localeCode with defaultStyle, points the shared view fields at that
 * block's views, fills in prices from BillingHelper and wires the click listeners.
 * handleOptionClick checks the network and calls startPurchase, whose PurchaseCallback logs
 * events, records the purchase and calls refreshPremium to close the page. One WeakMessageHandler
 * carries three delayed messages to onMessage: 111 finishes, 222 reveals the close button, and 333
 * advances the banner in a chain. Launcher2 opens the page, skipping launches while an ad is busy
 * and repeats within 500 ms.
 */
package remote.control.tv.universal.forall.roku.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TextHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.Purchase
import com.nimbusds.srp6.BillingError
import ad.providers.AdRegistry
import da.EventLogger
import app.base.AdActivity2
import billing2.BillingHelper
import app.binding.PayBinding
import app.binding.ReviewBinding
import app.binding.SettingsBinding
import app.binding.StatusBinding
import builders.StringBuilders
import ui.clicks.ClickHandler
import app.handlers.RunnableTask
import iap.IapCallback
import iap.IapManager
import app.language.MultiLanguageUtil
import app.listeners.CancelDialogListener
import app.listeners.PayClickListener
import app.listeners.PayStateClickListener
import app.listeners.PayToggleClickListener
import app.listeners.RetryDialogListener
import app.rate.EventReporter
import app.rate.EventTypes
import app.rate.MarketOpener
import app.rate.WeakMessageHandler
import remote.control.tv.universal.forall.roku.R
import app.iap.report.IapReporter
import strings.StringResolver
import textutils.StringUtils
import app.ui2.BannerAdapter
import app.util.CommonUtils
import app.util.ConfigReader
import androidx.viewbinding.ViewBinding
import viewbinding.ViewFinder
import java.util.Locale

/**
 * Implements WeakMessageHandler.MessageListener so the handler created in initListeners delivers
 * its delayed messages to onMessage. The generic binding type is the plain ViewBinding, so the
 * code casts binding to PayBinding before it reads any view.
 */
class PayActivity : AdActivity2<androidx.viewbinding.ViewBinding>(), WeakMessageHandler.MessageListener {
    /**
     * Created only when planType matches neither fixed-background case in initListeners. It stays
     * null otherwise, and the page callback's let block then does nothing.
     */
    var pagerAdapter: BannerAdapter? = null

    /**
     * Created in initListeners and set to null in finish. Every use is a safe call, so sends and
     * removals made after finish do nothing.
     */
    var handler: WeakMessageHandler<PayActivity>? = null
    /**
     * Holds the close button of whichever layout is in use. It is set INVISIBLE in initListeners
     * and made VISIBLE by message 222 three seconds later.
     */
    var loadingImage: ImageView? = null

    /**
     * Receives bg_pay_c or bg_pay_d when planType selects a fixed background. initListeners also
     * posts a RunnableTask to it.
     */
    var backgroundImage: AppCompatImageView? = null
    /**
     * Hidden by hideViews in the fixed-background cases. Otherwise message 333 advances it one
     * page at a time.
     */
    var pager: ViewPager2? = null

    /**
     * The five indicator dots, in order. onPageSelected lights dotOne for page index 0 through
     * dotFive for index 4, with every other dot shown gray.
     */
    var dotOne: View? = null
    var dotTwo: View? = null
    var dotThree: View? = null
    var dotFour: View? = null
    var dotFive: View? = null

    /**
     * Read from the launch intent. It chooses the starting banner page, gates the tracked events
     * and decides which screen finish opens next.
     */
    var entrySource = ""
    /**
     * Appended to the tracked event names, so each entry detail logs under its own name.
     */
    var entryDetail = ""
    /**
     * Only the values 1, 2 and 3 map to tracked event names. Any other value, including the
     * default 0, logs no tracked event.
     */
    var planIndex = 0

    /**
     * True while a 333 chain is queued. onPageScrollStateChanged checks it on idle so that it
     * never queues a second chain next to a running one.
     */
    var autoScrolling = false
    /**
     * Read from the intent. When true, a successful purchase also calls
     * EventReporter.restorePermission with PURCHASE_SUCCESS.
     */
    var returnHome = false
    /**
     * Compared against two resolved values to choose a fixed background over the banner, and
     * joined into event labels as entrySource_planType. Only the review branch of initListeners
     * reassigns it.
     */
    var planType = StringResolver.resolve("", "")
    /**
     * Despite its name, it holds the page style read from ConfigReader in getLayoutId.
     * initListeners branches on this value.
     */
    var localeCode = StringResolver.resolve("", "")

    /**
     * Sets localeCode, which initListeners branches on. Until this runs, the field keeps its
     * initial resolved value.
     */
    override fun getLayoutId(): Int {
        // Remote pay page style; the default style shows the review layout
        localeCode = ConfigReader.read(StringResolver.resolve("", ""), defaultStyle)
        if (defaultStyle != localeCode) {
            "" == localeCode
        }
        val intent = StringBuilders.create("", "")
            .append(StringResolver.resolve("", ""))
            .append(planType)
            .toString()
        StringResolver.resolve("", "")
        // This is the same resource createBinding inflates, so the review block and the status
        // block both exist whichever style is chosen.
        return R.layout.activity_play
    }

    /**
     * Configures whichever layout the style selects, then sets up the close button, the handler,
     * the intent extras, billing, the background or banner, and the page-view events.
     */
    override fun initListeners() {
        super.initListeners()
        // An empty config value is treated the same as the default style.
        if (defaultStyle == localeCode || "" == localeCode) {
            // planType is reassigned only on this path. The status path keeps the value the field
            // started with.
            planType = StringResolver.resolve("", "")
            // createBinding returns a PayBinding, so the cast holds. The status path below
            // performs the same cast.
            val payBinding = binding as PayBinding
            // Only the review root is made visible here. The status root keeps whatever visibility
            // the layout gives it.
            payBinding.reviewBinding.rootLayout.visibility = View.VISIBLE

            // The shared fields now point at the review block's own views, so the banner, dot and
            // close-button code after the branch works for either layout.
            backgroundImage = payBinding.reviewBinding.bgImage
            loadingImage = payBinding.reviewBinding.closeImage
            pager = payBinding.reviewBinding.pager
            dotOne = payBinding.reviewBinding.dotLeft1
            dotTwo = payBinding.reviewBinding.dotLeft
            dotThree = payBinding.reviewBinding.dotCenter
            dotFour = payBinding.reviewBinding.dotRight
            dotFive = payBinding.reviewBinding.dotRight1

            // The status path reuses PayToggleClickListener and PayStateClickListener with 1
            // instead of 0, so the integer is the only thing that tells the two layouts' rows
            // apart.
            payBinding.reviewBinding.settingsBinding.layoutTwo.setOnClickListener(
                PayToggleClickListener(
                    this,
                    0
                )
            )
            payBinding.reviewBinding.settingsBinding.layoutThree.setOnClickListener(
                PayStateClickListener(
                    this,
                    0
                )
            )
            payBinding.reviewBinding.settingsBinding.layoutOne.setOnClickListener(
                PayClickListener(
                    this,
                    1
                )
            )

            val textTwo = payBinding.reviewBinding.settingsBinding.textTwo
            val per_month = getString(R.string.money_per_month)
            // The format string is lowercased before the price is inserted, so the price keeps its
            // own case. For example, "%s/Month" with "$4.99" gives "$4.99/month".
            val monthStringTwo =
                String.format(per_month.lowercase(Locale.getDefault()), BillingHelper.getDisplayPrice())
            TextHelpers.setTextChecked("", "", monthStringTwo, textTwo, monthStringTwo)

            val textOne = payBinding.reviewBinding.settingsBinding.textOne
            val lifetime = getString(R.string.lifetime)
            // Built by concatenation rather than a format string. For example, the price "$19.99"
            // and the label "Lifetime" give "$19.99/lifetime".
            textOne.text = BillingHelper.getPrice() + "/" + lifetime.lowercase(Locale.getDefault())

            val textFive = payBinding.reviewBinding.settingsBinding.textFive
            val per_year = getString(R.string.money_per_year)
            // The yearly text is filled with the SKU description rather than a price, and its
            // format string is not lowercased.
            val monthStringFive = String.format(per_year, BillingHelper.getSkuDescription())
            TextHelpers.setTextChecked("", "", monthStringFive, textFive, monthStringFive)

            val textThree = payBinding.reviewBinding.settingsBinding.textThree
            val textFour = payBinding.reviewBinding.settingsBinding.textFour

            // The result of isPurchased selects between the trial wording and the plain
            // yearly-payment wording for both lines.
            if (BillingHelper.isPurchased()) {

                val free_trial = getString(R.string.free_trial_cancel_anytime)
                // The arguments go in this order, trialPeriod then the SKU description, so the
                // placeholders in free_trial_cancel_anytime must expect them in that order.
                textThree.text = String.format(
                    free_trial,
                    trialPeriod,
                    BillingHelper.getSkuDescription()
                )

                textFour.text = getString(R.string.cancel_trial_google_des_gpt)
            } else {
                textThree.text = getString(R.string.yearly_payment)
                // Cleared so that this line shows nothing beside the yearly-payment text.
                textFour.text = ""
            }

        } else {
            // Used when the config holds a non-default, non-empty style. This path uses the status
            // block and PayBinding's top-level views.
            val payBinding = binding as PayBinding
            payBinding.statusBinding.rootLayout.visibility = View.VISIBLE

            // Unlike the review path, these views come straight from PayBinding rather than from
            // one of its nested bindings.
            backgroundImage = payBinding.bgImage
            loadingImage = payBinding.closeImage
            pager = payBinding.pager
            dotOne = payBinding.dotLeft1
            dotTwo = payBinding.dotLeft
            dotThree = payBinding.dotCenter
            dotFour = payBinding.dotRight
            dotFive = payBinding.dotRight1

            // labelOne gets a click listener here and has its text set by the isPurchased check
            // further down.
            payBinding.statusBinding.labelOne.setOnClickListener(PayToggleClickListener(this, 1))
            payBinding.statusBinding.layoutLeft.setOnClickListener(PayStateClickListener(this, 1))
            payBinding.statusBinding.layoutRight.setOnClickListener(ClickHandler(this, 8))

            val labelThree = payBinding.statusBinding.labelThree
            val per_month = getString(R.string.money_per_month)
            // Unlike the review path, this format string is not lowercased.
            val monthString = String.format(per_month, BillingHelper.getDisplayPrice())
            TextHelpers.setTextChecked("", "", monthString, labelThree, monthString)

            val labelTwo = payBinding.statusBinding.labelTwo
            val price_lifetime = getString(R.string.price_lifetime)
            // The lifetime price is inserted through the price_lifetime format string here, not
            // concatenated.
            val priceString = String.format(price_lifetime, BillingHelper.getPrice())
            TextHelpers.setTextChecked("", "", priceString, labelTwo, priceString)

            val labelFour = payBinding.statusBinding.labelFour
            val labelFive = payBinding.statusBinding.labelFive

            val labelOne = payBinding.statusBinding.labelOne
            if (BillingHelper.isPurchased()) {

                val free_trial = getString(R.string.free_trial_cancel_anytime)
                labelFour.text = String.format(
                    free_trial,
                    trialPeriod,
                    BillingHelper.getSkuDescription()
                )

                // In the trial case, labelFive shows the cancel-during-trial note.
                labelFive.text = getString(R.string.cancel_anytime_during_trial)
                // The action label also depends on isPurchased: unlock_full_access5_gpt here,
                // btn_continue otherwise.
                labelOne.text = getString(R.string.unlock_full_access5_gpt)

            } else {
                labelFour.text = getString(R.string.yearly_payment)
                // labelFour ends up with pay_desc_yearly filled with the SKU description.
                labelFour.text = String.format(
                    getString(R.string.pay_desc_yearly),
                    BillingHelper.getSkuDescription()
                )
                labelFive.text = getString(R.string.cancel_via_google_play)
                labelOne.text = getString(R.string.btn_continue)

            }
        }
        // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device locale.
        // Under a Turkish locale, for example, "I" would otherwise lowercase to a dotless i.
        if (MultiLanguageUtil.getCurSelLanguage(this).locale.language.lowercase(Locale.ENGLISH) == StringResolver.resolve(
                "",
                ""
            )
        ) {
            var des = getString(R.string.no_ads_100)
            des = StringUtils.replace(
                des,
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                false
            )
            // Both include blocks contain a tv_no_ad. findViewById returns only the first match in
            // the hierarchy, and the safe call skips the update if none is found.
            findViewById<AppCompatTextView>(R.id.tv_no_ad)?.text = des
        }

        // The same close button serves both layouts. It stays hidden until message 222 arrives.
        loadingImage?.setOnClickListener(PayClickListener(this, 0))
        loadingImage?.visibility = View.INVISIBLE
        handler = WeakMessageHandler(this)
        // The handler must exist before this send, because the safe call would otherwise drop the
        // message. The close button then appears after 3000 ms.
        handler?.sendEmptyMessageDelayed(222, 3000)
        // Calling toString on a missing extra gives the text "null", so entrySource is never null.
        // In that case it simply matches no source constant.
        entrySource = intent.getStringExtra(StringResolver.resolve("", "")).toString()
        entryDetail = intent.getStringExtra(StringResolver.resolve("", "")).toString()
        // A missing extra gives 0, which maps to no tracked event.
        planIndex = intent.getIntExtra(StringResolver.resolve("", ""), 0)
        returnHome = intent.getBooleanExtra(StringResolver.resolve("", ""), false)
        BillingHelper.initBilling()
        // View.post queues the task on the main thread, so it runs only after initListeners has
        // returned.
        backgroundImage?.post(RunnableTask(this, 12))
        // Two planType values show a fixed image and hide the pager and dots. Every other value
        // builds the five-image banner.
        if (StringResolver.resolve("", "") == planType) {
            backgroundImage?.setImageResource(R.drawable.bg_pay_c)
            hideViews()
        } else if (StringResolver.resolve("", "") == planType) {
            backgroundImage?.setImageResource(R.drawable.bg_pay_d)
            hideViews()
        } else {
            // The five images match the five dots used in onPageSelected.
            pagerAdapter = BannerAdapter(this)
            val list = arrayListOf(
                R.drawable.bg_pay_1,
                R.drawable.bg_pay_2,
                R.drawable.bg_pay_3,
                R.drawable.bg_pay_4,
                R.drawable.bg_pay_5
            )
            pagerAdapter?.let {
                val imagesList = it.images
                // Clearing first means the adapter's list holds exactly these five images, even if
                // it already had entries.
                imagesList.clear()
                imagesList.addAll(list)
            }
            pager?.adapter = pagerAdapter

            pager?.let { viewPager ->
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Highlights the dot of the selected banner page
                        pagerAdapter?.let {
                            // The list always holds five images here, so the divisor is never
                            // zero. The modulo wraps any larger position; for example, 7 % 5 = 2
                            // lights dotThree.
                            when (position % it.images.size) {
                                0 -> {
                                    dotOne?.setBackgroundResource(R.drawable.bg_dot_white)
                                    dotTwo?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotThree?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFour?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFive?.setBackgroundResource(R.drawable.bg_dot_gray)
                                }
                                1 -> {
                                    dotOne?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotTwo?.setBackgroundResource(R.drawable.bg_dot_white)
                                    dotThree?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFour?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFive?.setBackgroundResource(R.drawable.bg_dot_gray)
                                }
                                2 -> {
                                    dotOne?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotTwo?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotThree?.setBackgroundResource(R.drawable.bg_dot_white)
                                    dotFour?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFive?.setBackgroundResource(R.drawable.bg_dot_gray)
                                }
                                3 -> {
                                    dotOne?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotTwo?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotThree?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFour?.setBackgroundResource(R.drawable.bg_dot_white)
                                    dotFive?.setBackgroundResource(R.drawable.bg_dot_gray)
                                }
                                else -> {
                                    dotOne?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotTwo?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotThree?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFour?.setBackgroundResource(R.drawable.bg_dot_gray)
                                    dotFive?.setBackgroundResource(R.drawable.bg_dot_white)
                                }
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        // Pauses auto-scrolling while the user drags and resumes when idle
                        when (state) {
                            // In ViewPager2, 0 is SCROLL_STATE_IDLE and 1 is
                            // SCROLL_STATE_DRAGGING. State 2, settling, falls through and changes
                            // nothing.
                            0 -> {
                                // After an automatic page turn, autoScrolling is still true, so no
                                // second chain is queued. After a drag it is false, so the chain
                                // restarts 2500 ms after the pager settles.
                                if (autoScrolling) return
                                handler?.sendEmptyMessageDelayed(333, 2500)
                                autoScrolling = true
                            }

                            1 -> {
                                // Removing pending 333 messages stops the chain while the user
                                // drags.
                                handler?.removeMessages(333)
                                autoScrolling = false
                            }
                        }
                    }
                })
            }

            // These sources start on the third, fourth or fifth banner, with no animation. Any
            // other source starts on the first image.
            when (entrySource) {
                sourcePageThree -> pager?.setCurrentItem(2, false)
                sourcePageFour -> pager?.setCurrentItem(3, false)
                sourcePageFive -> pager?.setCurrentItem(4, false)
            }
        }
        // Logged once per initListeners call, labelled entrySource_planType, for example "home_"
        // followed by planType for the entry "home".
        EventLogger.logEvent(this, StringResolver.resolve("", ""), entrySource + "_" + planType)
        // Only sourceTracked entries with planIndex 1 to 3 log a second event, whose name ends
        // with entryDetail. Other combinations log nothing extra.
        if (entrySource == sourceTracked) when (planIndex) {
            1 -> EventLogger.logEvent(
                this,
                StringResolver.resolve("", "") + entryDetail,
                StringResolver.resolve("", "")
            )
            2 -> EventLogger.logEvent(
                this,
                StringResolver.resolve("", "") + entryDetail,
                StringResolver.resolve("", "")
            )
            3 -> EventLogger.logEvent(
                this,
                StringResolver.resolve("", "") + entryDetail,
                StringResolver.resolve("", "")
            )
        }
    }

    /**
     * INVISIBLE keeps the pager's space in the layout, while GONE collapses the dots entirely.
     */
    fun hideViews() {
        pager?.visibility = View.INVISIBLE
        dotThree?.visibility = View.GONE
        dotTwo?.visibility = View.GONE
        dotOne?.visibility = View.GONE
        dotFour?.visibility = View.GONE
        dotFive?.visibility = View.GONE
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network gives false.
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            getSystemService(StringResolver.resolve("", "")) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Runs only when BillingHelper.isSupported returns true. It then reports device info, sets
     * supportState to true and queues message 111, which finishes the page 500 ms later.
     */
    fun refreshPremium() {
        try {
            if (BillingHelper.isSupported(this)) {
                EventReporter.reportDeviceInfo(this)
                BillingHelper.supportState.value = true
                handler?.sendEmptyMessageDelayed(111, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.logIapCategory(StringResolver.resolve("", "") + e.message)
        }
    }

    /**
     * Handles the result of one purchase flow for a single SKU. It reads and drives the launching
     * activity through its entrySource, planIndex, planType, entryDetail and returnHome fields.
     */
    class PurchaseCallback(private val sku: String, private val activity: PayActivity) :
        IapCallback {
        /**
         * The order matters. refreshPremium queues the closing message 111 first, and the event
         * logging, purchase recording and reporting below all run synchronously before that
         * message is delivered.
         */
        override fun onPurchased(purchases: List<Purchase>) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")

            CommonUtils.logIapCategory(StringResolver.resolve("", "") + sku)
            activity.refreshPremium();
            // Tracked entries map each of three SKUs combined with planIndex 1 to 3 to one of nine
            // event names. Other combinations leave trackEvent empty.
            if (activity.entrySource == sourceTracked) {
                var trackEvent = ""
                when (sku) {
                    StringResolver.resolve("", "") -> {
                        when (activity.planIndex) {
                            1 -> trackEvent =
                                StringResolver.resolve("", "")
                            2 -> trackEvent =
                                StringResolver.resolve("", "")
                            3 -> trackEvent =
                                StringResolver.resolve("", "")
                        }
                    }

                    StringResolver.resolve("", "") -> {
                        when (activity.planIndex) {
                            1 -> trackEvent =
                                StringResolver.resolve("", "")
                            2 -> trackEvent =
                                StringResolver.resolve("", "")
                            3 -> trackEvent =
                                StringResolver.resolve("", "")
                        }
                    }

                    StringResolver.resolve("", "") -> {
                        when (activity.planIndex) {
                            1 -> trackEvent =
                                StringResolver.resolve("", "")
                            2 -> trackEvent =
                                StringResolver.resolve("", "")
                            3 -> trackEvent =
                                StringResolver.resolve("", "")
                        }
                    }
                }
                // Skips logging for any combination the tables above do not cover.
                if (!TextUtils.isEmpty(trackEvent)) EventLogger.logEvent(
                    activity,
                    StringResolver.resolve("", "") + activity.entryDetail,
                    trackEvent
                )
            }
            // Two SKUs get their own type label and every other SKU falls to a default label. The
            // same type goes into the event label and into IapReporter.
            val type = when (sku) {
                StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                StringResolver.resolve("", "") -> StringResolver.resolve("", "")
                else -> StringResolver.resolve("", "")
            }
            // The label joins three parts, for example "home_" followed by planType, "_" and the
            // type.
            EventLogger.logEvent(
                activity,
                StringResolver.resolve("", ""),
                activity.entrySource + "_" + activity.planType + "_" + type
            )
            // The SKU and the purchase list are recorded before reporting, and both calls receive
            // the same purchases.
            BillingHelper.recordLatestPurchase(sku, purchases)
            IapReporter.reportPurchase(activity, type, purchases, sku)
            // Only runs when the page was opened with returnHome set to true.
            if (activity.returnHome) {
                EventReporter.restorePermission(activity, EventTypes.AdSlotType.PURCHASE_SUCCESS)
            }
        }

        /**
         * A cancel is only logged with its SKU. The page stays open so another plan can be chosen.
         */
        override fun onCancel() {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")

            CommonUtils.logIapCategory(StringResolver.resolve("", "") + sku)
        }

        /**
         * Treated like a success for closing purposes, because refreshPremium can queue message
         * 111. No purchase event, record or report is made.
         */
        override fun onAlreadyOwned() {
            activity.refreshPremium()
        }

        /**
         * Logs the error message, then shows a failure dialog offering retry or cancel.
         */
        override fun onError(error: BillingError) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            val adJsonString = StringBuilder()
            adJsonString.append(StringResolver.resolve("", ""))
            adJsonString.append(error)
            StringResolver.resolve("", "")
            CommonUtils.logIapCategory(StringResolver.resolve("", "") + error.message)
            try {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.purchased_failed_title)
                builder.setMessage(R.string.purchased_failed)
                builder.setPositiveButton(R.string.action_ok, RetryDialogListener(0))
                builder.setNegativeButton(R.string.cancel, CancelDialogListener())
                builder.create()
                builder.create().show()
            } catch (exception: WindowManager.BadTokenException) {
                exception.printStackTrace()
            }
        }

        override fun onFailure() {

        }
    }

    /**
     * The purchase flow starts only when the store app is installed and
     * BillingHelper.featureSupported is true. Otherwise a no-Google-Play dialog is shown instead.
     */
    fun startPurchase(purchaseKey: String) {
        CommonUtils.logIapCategory(StringResolver.resolve("", "") + purchaseKey)
        if (MarketOpener.isStoreInstalled(this)
            && BillingHelper.featureSupported
        ) {
            // warmUp is called immediately before each startPurchase. A new PurchaseCallback is
            // bound to this SKU and this activity each time.
            IapManager.warmUp()
            IapManager.startPurchase(this, purchaseKey, PurchaseCallback(purchaseKey, this))
        } else {
            TextHelpers.resolveFour("", "", "", "", "", "", "", "")
            try {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.no_google_play_des)
                builder.setPositiveButton(R.string.action_ok, null)
                builder.create().show()
                // Logged only after show returns. An exception skips both the log and the dialog.
                CommonUtils.logIapCategory(StringResolver.resolve("", ""))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Uses the same sku and planIndex mapping as PurchaseCallback.onPurchased, but logs the event
     * directly from the activity. It does nothing for untracked entries or unmapped pairs.
     */
    fun logPurchaseHint(sku: String) {
        if (entrySource == sourceTracked) {
            var event = ""
            when (sku) {
                StringResolver.resolve("", "") -> {
                    event = when (planIndex) {
                        1 -> StringResolver.resolve("", "")
                        2 -> StringResolver.resolve("", "")
                        3 -> StringResolver.resolve("", "")
                        else -> ""
                    }
                }
                StringResolver.resolve("", "") -> {
                    event = when (planIndex) {
                        1 -> StringResolver.resolve("", "")
                        2 -> StringResolver.resolve("", "")
                        3 -> StringResolver.resolve("", "")
                        else -> ""
                    }
                }
                StringResolver.resolve("", "") -> {
                    event = when (planIndex) {
                        1 -> StringResolver.resolve("", "")
                        2 -> StringResolver.resolve("", "")
                        3 -> StringResolver.resolve("", "")
                        else -> ""
                    }
                }
            }
            if (TextUtils.isEmpty(event)) {
                return
            }
            EventLogger.logEvent(
                this,
                StringResolver.resolve("", "") + entryDetail,
                event
            )
        }
    }

    /**
     * Maps each of three option strings to its own purchase key. An option that matches none of
     * them does nothing, not even logging.
     */
    fun handleOptionClick(option: String) {
        if (StringResolver.resolve("", "") == option) {
            // Without a connection the purchase is not attempted and a network-error dialog is
            // shown instead.
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkError()
            }
            // The click event is logged whether or not the purchase started, labelled
            // entrySource_planType followed by an option suffix.
            EventLogger.logEvent(
                this,
                StringResolver.resolve("", ""),
                entrySource + "_" + planType + StringResolver.resolve("", "")
            )

        } else if (StringResolver.resolve("", "") == option) {
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkError()
            }
            EventLogger.logEvent(
                this,
                StringResolver.resolve("", ""),
                entrySource + "_" + planType + StringResolver.resolve("", "")
            )

        } else if (StringResolver.resolve("", "")== option) {
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkError()
            }
            EventLogger.logEvent(
                this,
                StringResolver.resolve("", ""),
                entrySource + "_" + planType + StringResolver.resolve("", "")
            )

        }
    }

    /**
     * The OK button has a null listener, so tapping it only dismisses the dialog. A failure while
     * showing is printed and ignored.
     */
    fun showNetworkError() {
        try {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.network_error)
            builder.setPositiveButton(R.string.action_ok, null)
            builder.create().show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // The back key is swallowed; the page is closed with its close button
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) =
        if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)

    /**
     * Starts the banner chain each time the page becomes visible. This pairs with onStop, which
     * removes it.
     */
    override fun onStart() {
        super.onStart()
        handler?.sendEmptyMessageDelayed(333, 2500)
        autoScrolling = true
    }

    /**
     * Stops the chain while the page is hidden, so message 333 never advances a pager that is off
     * screen.
     */
    override fun onStop() {
        super.onStop()
        handler?.removeMessages(333)
        autoScrolling = false
    }

    /**
     * Sets the result, stops the chain, drops the handler, plays the exit animation and may open a
     * follow-up screen.
     */
    override fun finish() {
        // setResult must come before super.finish for the caller to receive it. The code passed is
        // the same whatever the purchase outcome was.
        setResult(PayHotBrandActivity.resultPurchased)
        super.finish()
        handler?.removeMessages(333)
        handler = null
        autoScrolling = false
        // Called after super.finish, so the slide-out-bottom animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_hold, R.anim.slide_out_bottom_true)
        // Three cast sources open CastsActivity with photo, video or audio, and sourceWebCastImage
        // opens WebCastImageActivity. Any other source opens nothing.
        when (entrySource) {
            sourceWebCastImage -> startActivity(
                Intent(
                    this,
                    WebCastImageActivity::class.java
                )
            )
            sourceCastsFirst -> CastsActivity.launcher.start(this, CastsActivity.CastType.PHOTO)
            sourceCastsSecond -> CastsActivity.launcher.start(this, CastsActivity.CastType.VIDEO)
            sourceCastsThird -> CastsActivity.launcher.start(this, CastsActivity.CastType.AUDIO)
        }
    }

    // 111: close after a purchase, 222: show the close button, 333: advance the banner
    override fun onMessage(message: Message?) {
        // A null message matches no branch and is ignored.
        if (message != null && message.what == 111) {
            finish()
        } else if (message != null && message.what == 222) {
            loadingImage?.visibility = View.VISIBLE
        } else if (message != null && message.what == 333) {
            // Moves the pager one page forward and re-queues itself, so the banner advances every
            // 2500 ms until a 333 removal stops it.
            pager?.currentItem = pager!!.currentItem + 1
            handler?.sendEmptyMessageDelayed(333, 2500)
        }
    }

    /**
     * Inflates activity_play without a parent and looks up each view by id. A missing id throws
     * NullPointerException carrying that id's resource name. The views are assembled into
     * SettingsBinding, then ReviewBinding, StatusBinding and finally PayBinding.
     */
    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_play, null, false)
        // These root-level dots, like iv_bg, iv_close and viewpager further down, are the views
        // the status path of initListeners uses.
        val dotCenter: View =
            ViewFinder.find(root, R.id.dot_center) ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.dot_center)
            )
        val dotLeft: View = ViewFinder.find(root, R.id.dot_left) ?: throw NullPointerException(
            StringResolver.resolve("", "") + root.resources.getResourceName(R.id.dot_left)
        )
        val dotLeft1: View =
            ViewFinder.find(root, R.id.dot_left_1) ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.dot_left_1)
            )
        val dotRight: View =
            ViewFinder.find(root, R.id.dot_right) ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.dot_right)
            )
        val dotRight1: View =
            ViewFinder.find(root, R.id.dot_right_1) ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.dot_right_1)
            )
        // Every review-block view is looked up inside this include, so ids repeated in other
        // blocks resolve to the right copy.
        val include_pay_review: View =
            ViewFinder.find(root, R.id.include_pay_review) ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.include_pay_review)
            )
        val dot_center: View =
            ViewFinder.find(include_pay_review, R.id.dot_center)
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + include_pay_review.resources.getResourceName(R.id.dot_center)
                )
        val dot_left: View =
            ViewFinder.find(include_pay_review, R.id.dot_left) ?: throw NullPointerException(
                StringResolver.resolve("", "") + include_pay_review.resources.getResourceName(R.id.dot_left)
            )
        val dot_left_1: View =
            ViewFinder.find(include_pay_review, R.id.dot_left_1) ?: throw NullPointerException(
                StringResolver.resolve("", "") + include_pay_review.resources.getResourceName(R.id.dot_left_1)
            )
        val dot_right: View =
            ViewFinder.find(include_pay_review, R.id.dot_right) ?: throw NullPointerException(
                StringResolver.resolve("", "") + include_pay_review.resources.getResourceName(R.id.dot_right)
            )
        val dot_right_1: View =
            ViewFinder.find(
                include_pay_review,
                R.id.dot_right_1
            ) ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.dot_right_1)
            )
        // The plan-row container inside the review block, wrapped as SettingsBinding.
        val included: View =
            ViewFinder.find(include_pay_review, R.id.included_a) ?: throw NullPointerException(
                StringResolver.resolve("", "") + include_pay_review.resources.getResourceName(R.id.included_a)
            )
        // If the found view has a different type, the cast throws ClassCastException before the
        // null check runs.
        val ll_lifetime: LinearLayout =
            ViewFinder.find(included, R.id.ll_lifetime) as LinearLayout?
                ?: throw NullPointerException(StringResolver.resolve(
                    "",
                    ""
                )+ included.resources.getResourceName(R.id.ll_lifetime)
                )
        val ll_monthly: LinearLayout =
            ViewFinder.find(included, R.id.ll_monthly) as LinearLayout?
                ?: throw NullPointerException(StringResolver.resolve(
                    "",
                    ""
                )+ included.resources.getResourceName(R.id.ll_monthly)
                )
        val ll_year: LinearLayout = ViewFinder.find(included, R.id.ll_year) as LinearLayout?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + included.resources.getResourceName(R.id.ll_year)
            )
        val tv_lifetime_price: AppCompatTextView =
            ViewFinder.find(included, R.id.tv_lifetime_price) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included.resources.getResourceName(R.id.tv_lifetime_price)
                )
        val tv_monthly_price: AppCompatTextView =
            ViewFinder.find(included, R.id.tv_monthly_price) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included.resources.getResourceName(R.id.tv_monthly_price)
                )
        val appCompatTextView: AppCompatTextView =
            ViewFinder.find(included, R.id.tv_year) as AppCompatTextView?
                ?: throw NullPointerException(StringResolver.resolve(
                    "",
                    ""
                )+ included.resources.getResourceName(R.id.tv_year)
                )
        val tv_year_des: AppCompatTextView =
            ViewFinder.find(included, R.id.tv_year_des) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included.resources.getResourceName(R.id.tv_year_des)
                )
        val tv_year_price: AppCompatTextView =
            ViewFinder.find(included, R.id.tv_year_price) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included.resources.getResourceName(R.id.tv_year_price)
                )
        // The arguments are positional, so their order must match the SettingsBinding constructor.
        // initListeners reaches these views through that binding's names.
        val bg_yearly1: SettingsBinding = SettingsBinding(
            included as ConstraintLayout,
            ll_lifetime,
            ll_monthly,
            ll_year,
            tv_lifetime_price,
            tv_monthly_price,
            appCompatTextView,
            tv_year_des,
            tv_year_price
        )
        val iv_bg: AppCompatImageView =
            ViewFinder.find(include_pay_review, R.id.iv_bg) as AppCompatImageView?
                ?: throw NullPointerException(StringResolver.resolve(
                    "",
                    ""
                )+ include_pay_review.resources.getResourceName(R.id.iv_bg)
                )
        val iv_close: ImageView =
            ViewFinder.find(include_pay_review, R.id.iv_close) as ImageView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + include_pay_review.resources.getResourceName(R.id.iv_close)
                )
        // The result is discarded. The lookup only guarantees the view exists, throwing if it is
        // absent; the same holds for the other unassigned lookups.
        ViewFinder.find(include_pay_review, R.id.ll_des) as LinearLayout?
            ?: throw NullPointerException( StringResolver.resolve(
            "",
            ""
        )+ include_pay_review.resources.getResourceName(R.id.ll_des)
        )
        ViewFinder.find(include_pay_review, R.id.ll_des_1) as LinearLayout?
            ?: throw NullPointerException(StringResolver.resolve(
                "",
                ""
            )+ include_pay_review.resources.getResourceName(R.id.ll_des_1)
            )
        ViewFinder.find(include_pay_review, R.id.tv_no_ad) as AppCompatTextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_no_ad)
            )
        ViewFinder.find(include_pay_review, R.id.tv_text1) as TextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_text1)
            )
        ViewFinder.find(include_pay_review, R.id.tv_text2) as TextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_text2)
            )
        ViewFinder.find(include_pay_review, R.id.tv_text3) as TextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_text3)
            )
        ViewFinder.find(include_pay_review, R.id.tv_text4) as TextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_text4)
            )
        ViewFinder.find(include_pay_review, R.id.tv_text5) as TextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_text5)
            )
        ViewFinder.find(include_pay_review, R.id.tv_text6) as TextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_text6)
            )
        ViewFinder.find(include_pay_review, R.id.tv_title) as AppCompatTextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + include_pay_review.resources.getResourceName(R.id.tv_title)
            )
        val viewpager: ViewPager2 =
            ViewFinder.find(include_pay_review, R.id.viewpager) as ViewPager2?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + include_pay_review.resources.getResourceName(R.id.viewpager)
                )
        // Ties the review include, its own dots, the plan rows, its background, close button and
        // pager into one binding.
        val bg_yearly2: ReviewBinding = ReviewBinding(
            include_pay_review as RelativeLayout,
            dot_center,
            dot_left,
            dot_left_1,
            dot_right,
            dot_right_1,
            bg_yearly1,
            iv_bg,
            iv_close,
            viewpager
        )
        // The status block. Its plan rows become StatusBinding, whose views initListeners reaches
        // through statusBinding.
        val included_default: View =
            ViewFinder.find(root, R.id.included_default) ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.included_default)
            )
        ViewFinder.find(included_default, R.id.ll_des) as LinearLayout?
            ?: throw NullPointerException(StringResolver.resolve(
                "",
                ""
            )+ included_default.resources.getResourceName(R.id.ll_des)
            )
        ViewFinder.find(included_default, R.id.ll_des_1) as LinearLayout?
            ?: throw NullPointerException(StringResolver.resolve(
                "",
                ""
            )+ included_default.resources.getResourceName(R.id.ll_des_1)
            )
        val ll_lifetime2: LinearLayout =
            ViewFinder.find(included_default, R.id.ll_lifetime) as LinearLayout?
                ?: throw NullPointerException(StringResolver.resolve(
                    "",
                    ""
                )+ included_default.resources.getResourceName(R.id.ll_lifetime)
                )
        val ll_monthly2: LinearLayout =
            ViewFinder.find(included_default, R.id.ll_monthly) as LinearLayout?
                ?: throw NullPointerException(StringResolver.resolve(
                    "",
                    ""
                )+ included_default.resources.getResourceName(R.id.ll_monthly)
                )
        val tv_free: AppCompatTextView =
            ViewFinder.find(included_default, R.id.tv_free) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included_default.resources.getResourceName(R.id.tv_free)
                )
        val tv_lifetime_price2: AppCompatTextView =
            ViewFinder.find(included_default, R.id.tv_lifetime_price) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included_default.resources.getResourceName(R.id.tv_lifetime_price)
                )
        val tv_monthly_price2: AppCompatTextView =
            ViewFinder.find(included_default, R.id.tv_monthly_price) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included_default.resources.getResourceName(R.id.tv_monthly_price)
                )
        ViewFinder.find(included_default, R.id.tv_no_ad) as AppCompatTextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + included_default.resources.getResourceName(R.id.tv_no_ad)
            )
        ViewFinder.find(included_default, R.id.tv_title) as AppCompatTextView?
            ?: throw NullPointerException(
                StringResolver.resolve(
                    "",
                    ""
                ) + included_default.resources.getResourceName(R.id.tv_title)
            )
        val tv_year2: AppCompatTextView =
            ViewFinder.find(included_default, R.id.tv_year) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included_default.resources.getResourceName(R.id.tv_year)
                )
        val tv_year_des2: AppCompatTextView =
            ViewFinder.find(included_default, R.id.tv_year_des) as AppCompatTextView?
                ?: throw NullPointerException(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + included_default.resources.getResourceName(R.id.tv_year_des)
                )
        // Also positional: the argument order must match the StatusBinding constructor.
        val bg_yearly3: StatusBinding = StatusBinding(
            included_default as ConstraintLayout,
            ll_lifetime2,
            ll_monthly2,
            tv_free,
            tv_lifetime_price2,
            tv_monthly_price2,
            tv_year2,
            tv_year_des2
        )
        val iv_bg2: AppCompatImageView =
            ViewFinder.find(root, R.id.iv_bg) as AppCompatImageView?
                ?: throw NullPointerException(
                    StringResolver.resolve("", "") + root.resources.getResourceName(R.id.iv_bg)
                )
        val iv_close2: ImageView =
            ViewFinder.find(root, R.id.iv_close) as ImageView? ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.iv_close)
            )
        ViewFinder.find(root, R.id.sl_pay) as ScrollView? ?: throw NullPointerException(
            StringResolver.resolve("", "") + root.resources.getResourceName(R.id.sl_pay)
        )
        val viewpager2: ViewPager2 =
            ViewFinder.find(root, R.id.viewpager) as ViewPager2? ?: throw NullPointerException(
                StringResolver.resolve("", "") + root.resources.getResourceName(R.id.viewpager)
            )
        // Wraps the root as a RelativeLayout together with its own dots and views and both nested
        // bindings.
        val bg_yearly: PayBinding = PayBinding(
            root as RelativeLayout,
            dotCenter,
            dotLeft,
            dotLeft1,
            dotRight,
            dotRight1,
            bg_yearly2,
            bg_yearly3,
            iv_bg2,
            iv_close2,
            viewpager2
        )
        StringResolver.resolve("", "")
        return bg_yearly
    }

    /**
     * Builds and starts the intent for PayActivity. The companion shares one instance as launcher.
     */
    class Launcher2 {
        /**
         * The form the remote screens call: [flag] and [mask] come from calls that leave the detail
         * and returnHome to their defaults (mask 12), so the page opens for [entry] alone.
         */
        fun start(adActivity: FragmentActivity, entry: String, flag: Boolean, mask: Int = 12) {
            start(adActivity, entry)
        }

        companion object {
            /** The same, called with the launcher as its first argument. */
            fun start(launcher: Launcher2, adActivity: FragmentActivity, entry: String, flag: Boolean, mask: Int = 12) {
                launcher.start(adActivity, entry, flag, mask)
            }
        }

        /**
         * Opens the page with the entry and detail strings, a fixed int extra of 0 and the
         * returnHome flag, and applies the slide-in animation.
         */
        fun start(adActivity: FragmentActivity, entry: String, detailIndex: String = "", returnHome: Boolean=false) {
            StringResolver.resolve("", "")
            // The empty branch means the launch is silently skipped. This happens when any ad is
            // busy, or when the caller is a WifiRemoteActivity whose resumed flag is false.
            if (AdRegistry.isAnyAdBusy() || adActivity is WifiRemoteActivity && !adActivity.resumed) {} else {
                val time = System.currentTimeMillis()
                // Ignores repeated launches within half a second
                if (time - lastLaunchTime >= 500) {
                    // Updated only when a launch happens. For example, with lastLaunchTime at
                    // 10000, a call at 10300 is ignored (300 < 500) and a call at 10500 launches.
                    lastLaunchTime = time
                    val intent = Intent(adActivity, PayActivity::class.java)
                    intent.putExtra(StringResolver.resolve("", ""), entry)
                    intent.putExtra(StringResolver.resolve("", ""), detailIndex)
                    intent.putExtra(StringResolver.resolve("", ""), 0)
                    intent.putExtra(StringResolver.resolve("", ""), returnHome)
                    adActivity.startActivity(intent)
                    // Called right after startActivity so the enter animation slides in from the
                    // bottom. finish uses slide_out_bottom_true for the exit.
                    adActivity.overridePendingTransition(
                        R.anim.slide_in_bottom_true,
                        R.anim.slide_hold
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every Launcher2 instance for the life of the process. It starts at 0, so the
         * first launch always passes the 500 ms check.
         */
        var lastLaunchTime: Long = 0

        /**
         * initListeners compares this with localeCode to choose the review layout.
         */
        val defaultStyle = StringResolver.resolve("", "")

        /**
         * Passed as the first argument when filling the free-trial text in both layouts.
         */
        val trialPeriod = StringResolver.resolve("", "")

        val sourceCastsFirst = StringResolver.resolve("", "")

        val sourceCastsSecond = StringResolver.resolve("", "")

        val sourceCastsThird = StringResolver.resolve("", "")

        /**
         * With the next two constants, these entry sources open the banner on its third, fourth
         * and fifth pages.
         */
        val sourcePageThree = StringResolver.resolve("", "")

        val sourcePageFour = StringResolver.resolve("", "")

        val sourcePageFive = StringResolver.resolve("", "")

        /**
         * An entry with this source opens WebCastImageActivity when the page finishes.
         */
        val sourceWebCastImage = StringResolver.resolve("", "")

        /**
         * Only entries with this source log the planIndex-based tracked events.
         */
        val sourceTracked = StringResolver.resolve("", "")

        /**
         * The single shared launcher through which the companion start opens the page.
         */
        val launcher = Launcher2()

        /** Opens the premium page for [entry] (see [Launcher2.start]). */
        fun start(activity: FragmentActivity, entry: String, flag: Boolean = false, mask: Int = 12) {
            // Passes flag and mask on, but the Launcher2 overload that receives them calls start
            // with the activity and entry alone.
            launcher.start(activity, entry, flag, mask)
        }
    }
}
