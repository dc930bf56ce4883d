package guard

/** The same as app.signature.SignatureGuard, under the name its callers import. */
typealias SignatureGuard = app.signature.SignatureGuard
