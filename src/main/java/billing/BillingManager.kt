/*
 * Wraps one Play Billing client shared through getInstance: connect builds it on first use, with
 * this object as its purchase listener, and starts its connection, or runs the next step at once
 * when it is already ready. launchPurchaseFlow stores its callback until onPurchasesUpdated or a
 * failed launch takes it, so a callback is handed out at most once. queryPurchases connects and
 * lets BillingInitListener call queryAllPurchases, which chains the in-app and subscription
 * queries. The companion forwards premium state and prices to billing2.BillingHelper and
 * PurchaseStore and formats results with describe.
 */
package billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's wrapper of the Play Billing client: sets the client up on first use, runs purchase
 * flows and purchase queries, and reports back through [BillingPurchaseCallback],
 * [QueryPurchaseCallback] and [BillingInitListener].
 */
class BillingManager private constructor() : PurchasesUpdatedListener {

    /**
     * Built on the first connect and kept; a later connect reuses it and only restarts its
     * connection when it is not ready.
     */
    private var client: BillingClient? = null
    /**
     * Callback of the purchase flow in progress; a new launch replaces it, and
     * takePurchaseCallback clears it when an outcome is reported.
     */
    private var purchaseCallback: BillingPurchaseCallback? = null

    /** Sets the client up if it is not ready yet, then runs [onReady]; [onFailed] hears why it could not. */
    private fun connect(context: Context, onReady: () -> Unit, onFailed: (String) -> Unit) {
        val current = client
        // A ready client needs no setup round trip, so onReady runs at once on the caller's
        // thread.
        if (current != null && current.isReady) {
            onReady()
            return
        }
        // A client that exists but is not ready is reconnected rather than replaced;
        // applicationContext keeps the activity out of the long-lived client.
        val c = current ?: BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
            .also { client = it }
        c.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any code but OK goes to onFailed as describe's text, for example "3 # Billing
                // unavailable, …".
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onReady()
                } else {
                    onFailed(describe(billingResult))
                }
            }

            // Only logged, nothing reconnects here: the next connect sees isReady false and starts
            // the connection again.
            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "billing service disconnected")
            }
        })
    }

    /** Starts the purchase flow of [productList]; [callback] hears the outcome once. */
    fun launchPurchaseFlow(
        activity: Activity,
        productList: MutableList<ProductDetailsParams>,
        callback: BillingPurchaseCallback
    ) {
        connect(activity, {
            // Stored before launching, because onPurchasesUpdated, called by the client when the
            // flow ends, looks it up.
            purchaseCallback = callback
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build()
            val result = client!!.launchBillingFlow(activity, params)
            // The launch failed at once, so the callback is taken back here and a later
            // onPurchasesUpdated cannot report this flow a second time.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                takePurchaseCallback()?.onPurchaseFailed(describe(result))
            }
        }, { msg -> callback.onInitFailed(msg) })
    }

    /** Sets the client up and tells [listener], which then queries the purchases. */
    fun queryPurchases(context: Context, listener: BillingInitListener) {
        connect(context, { listener.onInitSuccess() }, { msg -> listener.onInitFailed(msg) })
    }

    /** Queries in-app products, then subscriptions, and hands [callback] both lists together. */
    fun queryAllPurchases(callback: QueryPurchaseCallback?) {
        val c = client
        // Needs a ready client, so callers reach this through queryPurchases and
        // BillingInitListener.onInitSuccess.
        if (c == null || !c.isReady) {
            callback?.onInitFailed("billing client is not ready")
            return
        }
        // Shared by both nested callbacks: subscriptions are asked only after the in-app answer is
        // OK, so the list holds in-app purchases first, then subscriptions.
        val all = ArrayList<Purchase>()
        c.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { inappResult, inapp ->
            if (inappResult.responseCode != BillingClient.BillingResponseCode.OK) {
                // A failed in-app query ends here and the subscription query is never made.
                callback?.onQueryFailed(describe(inappResult))
                return@queryPurchasesAsync
            }
            all.addAll(inapp)
            c.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { subsResult, subs ->
                if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    callback?.onQueryFailed(describe(subsResult))
                    return@queryPurchasesAsync
                }
                all.addAll(subs)
                // When nothing is owned, this is an empty list rather than a failure.
                callback?.onQuerySuccess(all)
            }
        }
    }

    private fun takePurchaseCallback(): BillingPurchaseCallback? {
        // Reading and clearing under one lock keeps two callers from both getting the same
        // callback.
        synchronized(this) {
            val c = purchaseCallback
            purchaseCallback = null
            return c
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Taken before the result is checked, so it is cleared on success and failure alike;
        // purchases arriving with no flow pending are still acknowledged.
        val callback = takePurchaseCallback()
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only completed purchases are acknowledged; pending ones are skipped here, yet
                // the callback still gets the whole list.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    acknowledge(purchase)
                }
            }
            callback?.onPurchaseSuccess(purchases)
        } else {
            callback?.onPurchaseFailed(describe(billingResult))
        }
    }

    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The outcome is only logged; with no client nothing is sent.
        client?.acknowledgePurchase(params) { result ->
            Log.d(TAG, "acknowledge ${purchase.products}: ${describe(result)}")
        }
    }

    companion object {
        private const val TAG = "BillingManager"

        @Volatile
        private var instance: BillingManager? = null

        fun getInstance(): BillingManager {
            // The second check inside the lock, with the @Volatile field, keeps two threads
            // calling at once from making two instances.
            return instance ?: synchronized(this) {
                instance ?: BillingManager().also { instance = it }
            }
        }

        /** Premium is owned (billing2.BillingHelper.isSupported). */
        @JvmStatic
        fun isPurchased(context: Context?): Boolean = billing2.BillingHelper.isSupported(context)

        /** Premium state for observers. */
        @JvmField
        val purchaseState = billing2.BillingHelper.supportState

        /** Play Billing is set up and answered the purchase query. */
        val isBillingReady: Boolean
            get() = billing2.BillingHelper.featureSupported

        /** Keeps [sku] as owned when [purchases] hold a completed purchase of it. */
        @JvmStatic
        fun savePurchases(sku: String, purchases: List<Purchase>?) = billing2.BillingHelper.recordLatestPurchase(sku, purchases)

        /** Shown prices: the yearly subscription and the lifetime product, and their discounted offers (product ids are hidden strings). */
        @JvmStatic
        fun getYearPrice(): String = billing2.BillingHelper.getSkuDescription()

        @JvmStatic
        fun getLifetimePrice(): String = billing2.BillingHelper.getPrice()

        /**
         * orEmpty gives "" when PurchaseStore has no details or no price for the product.
         */
        @JvmStatic
        fun getYearOfferPrice(): String = PurchaseStore.getSkuDetail(strings.StringResolver.resolve("", ""))?.price.orEmpty()

        @JvmStatic
        fun getLifetimeOfferPrice(): String = PurchaseStore.getSkuDetail(strings.StringResolver.resolve("", ""))?.price.orEmpty()

        fun logEvent(context: Context, name: String) {
            FirebaseAnalytics.getInstance(context).logEvent(name, null)
        }

        /** "<code> # <meaning>, <debug message>", the form PurchaseListener reads. */
        fun describe(result: BillingResult): String {
            // Codes not listed, such as FEATURE_NOT_SUPPORTED (-2), read "Unknown", giving "-2 #
            // Unknown, …".
            val meaning = when (result.responseCode) {
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Service disconnected"
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.USER_CANCELED -> "User canceled"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Service unavailable"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing unavailable"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Item unavailable"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
                BillingClient.BillingResponseCode.ERROR -> "Error"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Item already owned"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Item not owned"
                else -> "Unknown"
            }
            // For example, a cancelled purchase gives "1 # User canceled, " followed by the
            // client's debug message.
            return "${result.responseCode} # $meaning, ${result.debugMessage}"
        }
    }
}
