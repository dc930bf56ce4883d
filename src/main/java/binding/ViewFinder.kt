package binding

/** Child view lookup of the view bindings (app.binding.ViewFinder). */
typealias ViewFinder = app.binding.ViewFinder
