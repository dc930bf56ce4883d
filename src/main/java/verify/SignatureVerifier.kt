package verify

/** The app's signature check, under the name its callers import. */
typealias SignatureVerifier = app.signature.SignatureGuard
