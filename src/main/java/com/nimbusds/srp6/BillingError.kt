package com.nimbusds.srp6

/** The app's purchase error, handed to IapCallback.onError with what went wrong. */
class BillingError(message: String?) : Exception(message)
