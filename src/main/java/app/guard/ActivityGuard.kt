package app.guard

/** The per-screen signature check under the name its callers use: guard.ActivityGuard. */
typealias ActivityGuard = guard.ActivityGuard
