package compat

/** The same as h0.DrawableUtil, under the name its callers import. */
typealias DrawableUtil = h0.DrawableUtil
