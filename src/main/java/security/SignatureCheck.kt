package security

/** The same reading under the names CastDeviceSwitchActivity uses (getSignature, random, fail). */
typealias SignatureCheck = integrity.IntegrityCheck
