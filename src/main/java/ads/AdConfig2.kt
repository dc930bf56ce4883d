package ads

/** The log-file module's state (logfile.AdConfig2), under the name ShareAppInfo imports. */
typealias AdConfig2 = logfile.AdConfig2
