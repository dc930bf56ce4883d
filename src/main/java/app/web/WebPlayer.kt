package app.web

// The page client whose finished page DispatchTask kind 5 reloads (BrowserWebViewClient posts it).
typealias WebPlayer = BrowserWebViewClient
