package swiperightguard

/** The per-screen signature check under the name its callers use: guard.ActivityGuard. */
typealias SwipeRightGuard = guard.ActivityGuard
