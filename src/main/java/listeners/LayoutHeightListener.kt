package listeners

/** Keeps the brand list's visible height (BrandListLayoutListener). */
typealias LayoutHeightListener = app.listeners.BrandListLayoutListener
