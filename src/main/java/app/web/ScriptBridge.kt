package app.web

/** The page-to-app bridge object that the browser adds to its pages. */
typealias ScriptBridge = BrowserWebView.JsBridge
