package signature

/** The app's signature reading for a screen's inline check: SignatureGuard's signature, random and fail. */
typealias IntegrityCheck = app.signature.SignatureGuard
