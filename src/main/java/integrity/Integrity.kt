package integrity

/** The signature check of the app (SignatureGuard). */
typealias Integrity = app.signature.SignatureGuard
