package device

/** Billing state checks (BillingHelper). */
typealias DeviceUtils = billing2.BillingHelper
