package text

/** String helpers (textutils.StringUtils). */
typealias StringUtils = textutils.StringUtils
