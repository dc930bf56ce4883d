package errors

/** The name some callers use for com.nimbusds.srp6.f. */
typealias BillingError = com.nimbusds.srp6.f
