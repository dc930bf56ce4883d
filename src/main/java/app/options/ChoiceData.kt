package app.options

/**
 * The choices of the debug ad-source dialogs (ClickDispatcher, SettingsAdapter.showMultiChoiceDialog):
 * the ad networks shown, whether each is ticked (MultiChoiceListener keeps the ticks here while the
 * app runs) and the names it joins into ad.providers.ProviderSettings.
 */
object ChoiceData {
    private val networks = arrayOf("admob", "meta", "pangle", "mintegral", "inmobi", "mytarget", "vungle")

    @JvmField
    val primaryItems: Array<String?> = arrayOf(*networks)

    @JvmField
    val primaryChecked = BooleanArray(networks.size)

    @JvmField
    val primaryValues: Array<String> = networks.copyOf()

    @JvmField
    val secondaryItems: Array<String?> = arrayOf(*networks)

    @JvmField
    val secondaryChecked = BooleanArray(networks.size)

    @JvmField
    val secondaryValues: Array<String> = networks.copyOf()

    @JvmField
    val extraItems: Array<String?> = arrayOf(*networks)

    @JvmField
    val extraChecked = BooleanArray(networks.size)

    @JvmField
    val extraValues: Array<String> = networks.copyOf()
}
