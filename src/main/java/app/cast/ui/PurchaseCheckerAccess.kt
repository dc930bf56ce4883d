package app.cast.ui

/**
 * BillingHelper.PurchaseChecker for the callers of this package, who reach billing2.BillingHelper
 * through a type alias (which cannot name a nested object).
 */
val billing2.BillingHelper.PurchaseChecker: billing2.BillingHelper.PurchaseChecker
    get() = billing2.BillingHelper.PurchaseChecker
