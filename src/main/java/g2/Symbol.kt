package g2

/** A named marker value, told apart from every other value by identity; [kind] says what it marks. */
class Symbol(@JvmField val symbol: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$symbol>"
}
