package tokens

/** A named marker object for lock-free state machines (e.g. `CONDITION_FALSE`); compared by identity. */
class StateToken(@JvmField val symbol: String, @JvmField val variant: Int) {
    override fun toString(): String = "<$symbol>"
}
