package util

/** Activity state checks (rate.ActivityUtils). */
typealias ActivityUtils = rate.ActivityUtils
