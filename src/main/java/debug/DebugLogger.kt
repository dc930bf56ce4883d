package debug

/** Base of the helpers that gather an app's details for a feedback mail (ShareTask). */
open class DebugLogger
