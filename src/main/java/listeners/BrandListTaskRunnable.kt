package listeners

/** The brand list load steps (BrandListTaskRunnable2). */
typealias BrandListTaskRunnable = app.listeners.BrandListTaskRunnable2
