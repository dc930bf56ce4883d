package ui

/** View helpers (app.rate.ViewUtils), under the name the audio screen imports. */
typealias ViewUtils = app.rate.ViewUtils
