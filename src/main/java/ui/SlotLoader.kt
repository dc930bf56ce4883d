package ui

/** The ad-slot reports (EventReporter). */
typealias SlotLoader = app.rate.EventReporter
