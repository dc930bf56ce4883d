package app.listeners

import ads.AdEventListener

/** The splash screen's ad events, which SafeAdListener forwards, guarding each call. */
interface SplashAdListener : AdEventListener
