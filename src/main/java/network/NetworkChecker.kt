package network

/** Network state (utils.NetworkChecker). */
typealias NetworkChecker = utils.NetworkChecker
