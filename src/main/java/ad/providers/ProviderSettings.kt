package ad.providers

/** The ad sources picked on the debug settings screen (MultiChoiceListener): one joined list per setting. */
object ProviderSettings {
    @JvmField
    var selectedI: String = ""

    @JvmField
    var selectedA: String = ""

    @JvmField
    var selectedE: String = ""
}
