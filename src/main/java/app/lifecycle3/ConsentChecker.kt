package app.lifecycle3

/** An observer that [LoadOptions] holds while its lifecycle is at the state it was added for. */
interface ConsentChecker
