package app.tracking

/** The per-screen signature check under the name its callers use: analytics.AnalyticsInitializer. */
typealias TrackerInitializer = analytics.AnalyticsInitializer
