package verify

/** The per-screen signature check under the name its callers use: guard.ActivityGuard. */
typealias ActivityChecker = guard.ActivityGuard
