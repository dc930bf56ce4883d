package dialog

/** Closes the feedback input dialog (CloseClickListener2). */
internal typealias CloseClickListener = app.dialog.CloseClickListener2
