/*
 * Single shared AdLoadCallbacks instance for the whole process.
 */
package app.ads.config

object AdCallbacksHolder {
    val callbacks = AdLoadCallbacks()
}
