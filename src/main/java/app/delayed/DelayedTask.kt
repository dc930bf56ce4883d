package app.delayed

/** The app's posted tasks (tasks.DelayedTask). */
typealias DelayedTask = tasks.DelayedTask
