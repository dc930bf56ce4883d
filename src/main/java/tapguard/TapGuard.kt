package tapguard

/** The per-screen signature check under the name its callers use: guard.ActivityGuard. */
typealias TapGuard = guard.ActivityGuard
