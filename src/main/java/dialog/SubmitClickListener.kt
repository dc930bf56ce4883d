package dialog

/** Submits the feedback input dialog (FeedbackSubmitClickListener). */
typealias SubmitClickListener = app.dialog.FeedbackSubmitClickListener
