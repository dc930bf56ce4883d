package banner

import ads.AdEventListener

/** Callbacks of the cast banner ad for the screens that only wait for it to close or to show. */
object BannerAd {
    interface AdCloseCallback : AdEventListener {
        fun onClosed()

        fun onLoaded()

        override fun onAdClose() = onClosed()

        override fun onAdImpression() = onLoaded()

        override fun onAdFailed() {}

        override fun onAdStarted() {}

        override fun onAdVisibilityChanged(visible: Boolean) {}
    }
}
