package results

/** The result of a callback that returns nothing. */
typealias UnitResult = Unit
