package app.drawable

typealias DrawableUtil = h0.DrawableUtil
