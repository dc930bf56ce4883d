package billing

/** The name some callers use for billing2.BillingHelper. */
typealias BillingHelper = billing2.BillingHelper
