package billing

/** The same as billing2.BillingHelper, under the name its callers import. */
typealias BillingHelper = billing2.BillingHelper
