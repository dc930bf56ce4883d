package app.rate

/**
 * BillingHelper.PurchaseChecker for the app.rate callers, who reach billing2.BillingHelper through
 * a type alias (which cannot name a nested object).
 */
val billing2.BillingHelper.PurchaseChecker: billing2.BillingHelper.PurchaseChecker
    get() = billing2.BillingHelper.PurchaseChecker
