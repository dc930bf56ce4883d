/*
 * Lets app.billing code write BillingSupport for billing2.BillingHelper; the same type.
 */
package app.billing

typealias BillingSupport = billing2.BillingHelper
