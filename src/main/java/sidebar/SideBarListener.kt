package sidebar

/** The side bar callback (app.lifecycle.CallbackAdapter kind 17). */
typealias SideBarListener = app.lifecycle.CallbackAdapter
