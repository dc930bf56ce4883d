package security

/** The per-screen signature check under the name its callers use: guard.ActivityGuard. */
typealias Integrity = guard.ActivityGuard
