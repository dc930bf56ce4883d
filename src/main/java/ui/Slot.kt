package ui

/** The ad slots the screens report (EventTypes). */
typealias Slot = app.rate.EventTypes
