/*
 * Exposes ads.AdManager, the interstitial waterfall slot, within package adcore.
 */
package adcore

typealias AdManager = ads.AdManager
