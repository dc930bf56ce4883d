package app.web

/** A hot site of the web home (web.WebSite). */
typealias MediaRouteCallback = web.WebSite
