/*
 * Shows a discounted plan screen with two rows, lifetime and yearly, and sells the chosen plan
 * through the billing helper. At start it fills both rows with a struck-through regular price and
 * an offer price, plays a gift animation and, after a delay, a fireworks animation. When the
 * fireworks end, the plan area grows in height step by step through handler messages. A
 * SafeHandler drives three message codes: 111 finishes the screen, 222 shows the close button and
 * 333 advances the height animation. maxHeight must be set in initViews and heightStep at the
 * fireworks end before any 333 message runs.
 */
package remote.control.tv.universal.forall.roku.activity

import android.animation.Animator
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import tracking.LogTracker
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.Purchase
import androidx.appcompat.widget.TextHelpers
import prefs.PrefsHelper
import logging.AppLog
import purchase.BillingHelper
import purchase.PurchaseCallback
import util.AccessHelper
import util.SafeHandler
import com.nimbusds.srp6.BillingError
import strings.StringResolver
import base.BaseActivity
import analytics.EventTracker
import action.CloseClickListener
import action.PlanClickListener
import remote.control.tv.universal.forall.roku.R
import billing.BillingManager
import billing.post
import ui.DismissListener
import ui.RowClickListener
import report.PurchaseReporter

class IapOffActivity : BaseActivity(), SafeHandler.MessageCallback {

    /**
     * Holds views by id after their first lookup, so repeated lookups in initViews and
     * handleMessage2 skip findViewById.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * When findViewById returns null, the return inside getOrPut leaves the whole function before
     * anything is stored, so a missing id is never cached and is looked up again next time. The
     * cast is unchecked, so asking for the wrong view type fails only where the result is used.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as T?
    }

    /**
     * Stays null until initViews creates it; the safe calls elsewhere silently drop any message
     * sent before then.
     */
    private var handler: SafeHandler<IapOffActivity>? = null
    /**
     * Height in pixels that the 333 messages have grown ll_view to so far; it starts at 0 and is
     * capped at maxHeight.
     */
    private var animatedHeight = 0
    private var maxHeight = 0
    private var heightStep = 0


    //检测网络连接
    private fun isNetworkConnected(): Boolean {
        // An absent active network gives null network info, which counts as not connected.
        val connectivityManager = getSystemService(StringResolver.resolve("", "")) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Does nothing unless BillingManager already reports a purchase; in that case it publishes
     * true on purchaseState and posts message 111, which closes the screen 500 ms later.
     * Exceptions are logged and swallowed, so a billing callback cannot crash the activity here.
     */
    private fun finishAfterDelay() {
        try {
            if (BillingManager.isPurchased(this)) {
                BillingManager.purchaseState.post(true)
                handler?.sendEmptyMessageDelayed(111, 500)
            }
        }catch (e: Exception){
            e.printStackTrace()
            AppLog.log(StringResolver.resolve("", "") + e.message)
        }

    }

    private fun startPurchase(productType: String) {
        AppLog.log(StringResolver.resolve("", "") + productType)
        // A purchase starts only when Google Play is available and billing is ready; otherwise a
        // dialog explains that the store is unavailable. The listener gets the product type so its
        // callbacks know which plan was bought.
        if (AccessHelper.getInstance().isGooglePlayAvailable(this) && BillingManager.isBillingReady) {
            BillingHelper.getInstance().purchase(this, productType, PurchaseListener(productType, this))
        } else {
            TextHelpers.resolveFour("", "", "", "", "", "", "", "")

            try {
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setMessage(R.string.no_google_play_des)
                dialogBuilder.setPositiveButton(R.string.action_ok, null)
                dialogBuilder.create().show()
                AppLog.log(StringResolver.resolve("", ""))
            }catch (e: Exception){
                e.printStackTrace()
            }

        }

    }

    /**
     * A plan string matching neither comparison does nothing. Connectivity is checked before any
     * billing call; when offline, only the network error dialog is shown.
     */
    fun onPlanClicked(plan: String) {
        if (StringResolver.resolve("", "") == plan) {
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkErrorDialog()
            }
        } else if (StringResolver.resolve("", "") == plan) {
            if (isNetworkConnected()) {
                startPurchase(StringResolver.resolve("", ""))
            } else {
                showNetworkErrorDialog()
            }
        }
    }

    fun showNetworkErrorDialog() {
        // Showing a dialog can throw if the window is already gone; the exception is printed and
        // the screen stays as it is.
        try {
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setMessage(R.string.network_error)
            dialogBuilder.setPositiveButton(R.string.action_ok, null)
            dialogBuilder.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null message matches no branch and is ignored.
     */
    override fun handleMessage2(msg: Message?) {
        if (msg?.what == 111) {
            finish()
        } else if (msg?.what == 222) {
            findCachedView<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
        } else if (msg?.what == 333) {
            // Each 333 message adds heightStep and applies the new height, then posts another 333
            // after 20 ms until the sum passes maxHeight, where it is clamped and the chain stops.
            // Example: maxHeight 502 and step 100 give heights 100, 200, 300, 400 and 500, then
            // 600 is clamped to 502.
            val mLayoutParams: ViewGroup.LayoutParams =
                findCachedView<LinearLayoutCompat>(R.id.ll_view)!!.layoutParams
            animatedHeight += heightStep
            if (animatedHeight > maxHeight) {
                animatedHeight = maxHeight
                mLayoutParams.height = maxHeight
                findCachedView<LinearLayoutCompat>(R.id.ll_view)!!.layoutParams =
                    mLayoutParams
            } else {
                mLayoutParams.height = animatedHeight
                findCachedView<LinearLayoutCompat>(R.id.ll_view)!!.layoutParams =
                    mLayoutParams
                handler?.sendEmptyMessageDelayed(333, 20)
            }
        }
    }


    /**
     * Receives the billing result for one product type and reports it back to the activity that
     * started the purchase.
     */
    internal class PurchaseListener(
        private val productType: String,
        private val activity: IapOffActivity
    ) : PurchaseCallback {
        /**
         * finishAfterDelay runs before savePurchases, so whether the screen closes depends on what
         * BillingManager reports at that moment. After that come the order events, the plan event,
         * saving and reporting, in that order.
         */
        override fun onPurchasesUpdated(purchases: List<Purchase>) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            AppLog.log(StringResolver.resolve("", "") + productType)

            activity.finishAfterDelay()

            //订单上报
            if (productType == StringResolver.resolve("", "")) {
                EventTracker.logEvent(
                    activity,
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "")
                )
            } else if (productType == StringResolver.resolve("", "")) {
                EventTracker.logEvent(
                    activity,
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "")
                )
            }


            // Stays empty when the product type matches neither plan, so the event below then
            // carries only its prefix and the reporter gets an empty plan code.
            var planCode = ""
            if (productType == StringResolver.resolve("", "")) {
                //Lifetime Plan
                planCode = StringResolver.resolve("", "")
            } else if (productType == StringResolver.resolve("", "")) {
                //Annually Plan
                planCode = StringResolver.resolve("", "")
            }


            EventTracker.logEvent(
                activity,
                StringResolver.resolve("", ""),
                StringResolver.resolve("", "") + planCode
            )
            BillingManager.savePurchases(productType, purchases)

            //上报PurchaseReporter
            PurchaseReporter.report(activity, planCode, purchases, productType)
        }

        /**
         * Logs the error and offers a retry-free dialog whose two buttons both only dismiss it; a
         * BadTokenException, raised when the activity's window is no longer valid, is caught and
         * printed.
         */
        override fun onPurchaseFailed(billingError: BillingError) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            val errorInfo = StringResolver.resolve("", "") + billingError
            StringResolver.resolve("", "")

            AppLog.log(StringResolver.resolve("", "") + billingError.message)

            try {
                val dialogBuilder = AlertDialog.Builder(activity)
                dialogBuilder.setTitle(R.string.purchased_failed_title)
                dialogBuilder.setMessage(R.string.purchased_failed)
                dialogBuilder.setPositiveButton(R.string.action_ok, DismissListener())
                dialogBuilder.setNegativeButton(R.string.cancel, DismissListener())
                dialogBuilder.create()
                dialogBuilder.show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }

        /**
         * A user cancel is only logged; the screen stays open for another try.
         */
        override fun onCancel() {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            AppLog.log(StringResolver.resolve("", "") + productType)
        }

        /**
         * Once billing becomes ready, an already purchased user is sent off this screen through
         * the same 500 ms finish path.
         */
        override fun onBillingReady() {
            activity.finishAfterDelay()
        }


    }

    override fun getLayoutResId(): Int = R.layout.activity_pay_off

    override fun initViews() {
        super.initViews()
        PrefsHelper.putBoolean(this, StringResolver.resolve("", ""), true)

        // The handler must exist before the first message is posted; message 222 reveals the close
        // button after 3000 ms.
        handler = SafeHandler(this)
        handler?.sendEmptyMessageDelayed(222, 3000)

        // Each dimension is converted to pixels and truncated separately. If they resolve to 14
        // and 60 pixels, maxHeight is 14 + 2 × 60 = 134, and heightStep later becomes 134 / 5 =
        // 26.
        maxHeight = resources.getDimension(R.dimen.dp_14).toInt() + resources.getDimension(R.dimen.dp_60).toInt() * 2

        LogTracker.log(StringResolver.resolve("", ""), StringResolver.resolve("", "") + BillingManager.getYearPrice())
        LogTracker.log(StringResolver.resolve("", ""), StringResolver.resolve("", "") + BillingManager.getLifetimePrice())
        LogTracker.log(StringResolver.resolve("", ""), StringResolver.resolve("", "") + BillingManager.getYearOfferPrice())
        LogTracker.log(StringResolver.resolve("", ""), StringResolver.resolve("", "") + BillingManager.getLifetimeOfferPrice())


        findCachedView<AppCompatTextView>(R.id.tv_lifetime_price)!!.text =
            BillingManager.getLifetimePrice()
        // OR-ing keeps the view's existing paint flags and adds strike-through, so the regular
        // price appears crossed out next to the offer price.
        findCachedView<AppCompatTextView>(R.id.tv_lifetime_price)!!.paintFlags =
            findCachedView<AppCompatTextView>(R.id.tv_lifetime_price)!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        findCachedView<AppCompatTextView>(R.id.tv_lifetime_new_price)!!.text =
            BillingManager.getLifetimeOfferPrice()

        findCachedView<AppCompatTextView>(R.id.tv_year_price)!!.text =
            BillingManager.getYearPrice()
        findCachedView<AppCompatTextView>(R.id.tv_year_price)!!.paintFlags =
            findCachedView<AppCompatTextView>(R.id.tv_year_price)!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        findCachedView<AppCompatTextView>(R.id.tv_year_new_price)!!.text =
            BillingManager.getYearOfferPrice()

        //关闭
        findCachedView<ImageView>(R.id.iv_close)!!.setOnClickListener(CloseClickListener(this, 4))

        //获取烟花View，设置动画监听
        findCachedView<LottieAnimationView>(R.id.bg_fireworks)!!.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The plan rows become visible at the same moment the container starts growing
                // from its current animatedHeight. A second end event adds one step past maxHeight
                // and is simply clamped again.
                override fun onAnimationEnd(animation: Animator) {
                    //高能区域出现
                    heightStep = maxHeight / 5
                    findCachedView<LinearLayoutCompat>(R.id.ll_view)!!.visibility = View.VISIBLE
                    findCachedView<LinearLayout>(R.id.ll_lifetime)!!.visibility = View.VISIBLE
                    findCachedView<LinearLayout>(R.id.ll_year)!!.visibility = View.VISIBLE
                    handler?.sendEmptyMessage(333)

                    //开启按钮动画
                    val shakeAnimation1 = AnimationUtils.loadAnimation(
                        this@IapOffActivity,
                        R.anim.iap_hot_button
                    )
                    findCachedView<LinearLayout>(R.id.ll_lifetime)!!
                        .startAnimation(shakeAnimation1)

                    val shakeAnimation2 = AnimationUtils.loadAnimation(
                        this@IapOffActivity,
                        R.anim.iap_hot_button
                    )
                    findCachedView<LinearLayout>(R.id.ll_year)!!.startAnimation(shakeAnimation2)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

        findCachedView<LottieAnimationView>(R.id.bg_gift)!!.playAnimation()

        //延迟播放烟花动画
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                findCachedView<LottieAnimationView>(R.id.bg_fireworks)!!.playAnimation()
            }
        }
        handler.sendEmptyMessageDelayed(1, (1480).toLong())


        //LifetimePlan
        findCachedView<LinearLayout>(R.id.ll_lifetime)!!.setOnClickListener(
            PlanClickListener(
                this,
                5
            )
        )
        //Annually
        findCachedView<LinearLayout>(R.id.ll_year)!!.setOnClickListener(
            RowClickListener(
                this,
                4
            )
        )

        PrefsHelper.putBoolean(this, StringResolver.resolve("", ""), true)
        EventTracker.logEvent(this, StringResolver.resolve("", ""), StringResolver.resolve("", ""))

    }

    /**
     * Returning false leaves this screen in normal, non-immersive display.
     */
    override fun shouldUseImmersive(): Boolean {
        return false
    }

    companion object {
        var lastUpdateTime = 0L
    }

}
