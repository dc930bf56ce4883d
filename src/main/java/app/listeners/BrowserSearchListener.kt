package app.listeners

import app.web.SearchEnginePopup
import remote.control.tv.universal.forall.roku.activity.BrowserActivity

/** The browser's listener of the search engine popup: on dismiss the engine icon shows the chosen engine. */
class BrowserSearchListener(@JvmField val activity: BrowserActivity) : SearchEnginePopup.SearchEngineListener
