package dialog

/** Submits the feedback input dialog (FeedbackSubmitClickListener). */
internal typealias SubmitClickListener = app.dialog.FeedbackSubmitClickListener
