package swiperightcheck

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias SwipeRightCheck = monitor.ActivityMonitor
