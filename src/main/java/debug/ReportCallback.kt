package debug

/** The feedback mail sender (zips the log, then mails), under the name the debug screen's send-test click uses. */
typealias ReportCallback = app.feedback.FeedbackLauncher
