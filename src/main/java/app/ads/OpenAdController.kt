package app.ads

/** The app-open ad controller whose paid events CallbackDispatcher reports. */
typealias OpenAdController = AdBaseController
