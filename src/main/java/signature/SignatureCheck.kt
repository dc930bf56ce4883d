package signature

/** The same reading under the names WifiSearchActivity uses (getSignature, random, fail). */
typealias SignatureCheck = integrity.IntegrityCheck
