package textutil

/** String helpers (textutils.StringUtils). */
typealias StringUtils = textutils.StringUtils
