package app.listeners

/** The same posted task of CastDeviceSwitchActivity, under the name its connect listener uses. */
typealias LoadOptions = CastDeviceSwitchRunnable
