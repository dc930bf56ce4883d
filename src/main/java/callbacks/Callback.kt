package callbacks

/** The same as ads.Callback, under the name its callers import. */
typealias Callback = ads.Callback
