package app.checks

/** The per-screen signature check under the name its callers use: launch.LaunchTask. */
typealias StartupCheck = launch.LaunchTask
