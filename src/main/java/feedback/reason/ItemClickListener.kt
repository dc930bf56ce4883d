package feedback.reason

/** The click on an item of the IPTV list: opens it. */
typealias ItemClickListener = app.ui2.IptvActionClickListener
