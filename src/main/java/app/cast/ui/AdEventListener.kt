package app.cast.ui

/** The no-arg listener the guide hands the [ads.AdsManagerHolderNew] slot: reloads it once the ad is gone. */
typealias AdEventListener = AdVisibilityListener
