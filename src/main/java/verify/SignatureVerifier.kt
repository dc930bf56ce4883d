package verify

/** The same as app.signature2.SignatureVerifier, under the name its callers import. */
typealias SignatureVerifier = app.signature2.SignatureVerifier
