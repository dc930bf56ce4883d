package common

/** The same as billing2.BillingHelper, under the name its callers import. */
typealias RateBillingHelper = billing2.BillingHelper
