package config

/** The log-file module's state (logfile.AdConfig2), under the name DebugActivity imports. */
typealias AdConfig2 = logfile.AdConfig2
