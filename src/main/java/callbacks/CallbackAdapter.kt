package callbacks

/** The app's merged callback dispatcher (app.dispatch.CallbackAdapter). */
typealias CallbackAdapter = app.dispatch.CallbackAdapter
