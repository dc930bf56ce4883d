package feedback

/** Click actions of the screens (ClickHandler). */
typealias FeedbackClickListener = ui.clicks.ClickHandler
