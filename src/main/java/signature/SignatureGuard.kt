/*
 * Lets signature package code refer to app.signature.SignatureGuard unqualified.
 */
package signature

typealias SignatureGuard = app.signature.SignatureGuard
