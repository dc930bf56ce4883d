package keys

/** The key callbacks of the remote test (app.lifecycle.CallbackAdapter). */
typealias TestKeyCallback = app.lifecycle.CallbackAdapter
