package config

/** The per-screen signature check under the name its callers use: app.support.SupportInit. */
typealias ConfigInitializer = app.support.SupportInit
