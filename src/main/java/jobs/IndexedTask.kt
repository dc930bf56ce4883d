package jobs

/** The app's indexed runnables (RunnableTask). */
typealias IndexedTask = app.handlers.RunnableTask
