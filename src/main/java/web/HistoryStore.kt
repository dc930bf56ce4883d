package web

/** The browser history (the pages the web browser opened). */
typealias HistoryStore = app.web.CacheDatabase
