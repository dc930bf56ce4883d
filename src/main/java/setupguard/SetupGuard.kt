package setupguard

/** The per-screen signature check under the name its callers use: guard.ActivityGuard. */
typealias SetupGuard = guard.ActivityGuard
