package helpers

/** A screen's setup step under the names RemoteTestFragment and IrCheckFragment use (setUp, prepare). */
typealias ActivityHelper = setup.ActivitySetup
