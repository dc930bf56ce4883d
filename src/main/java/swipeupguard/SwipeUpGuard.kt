package swipeupguard

/** The per-screen signature check under the name its callers use: guard.ActivityGuard. */
typealias SwipeUpGuard = guard.ActivityGuard
