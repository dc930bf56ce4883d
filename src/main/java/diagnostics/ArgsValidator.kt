package diagnostics

/** The name some callers use for app.feedback.AppUtils. */
typealias ArgsValidator = app.feedback.AppUtils
