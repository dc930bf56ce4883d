package ads

import app.options.ChoiceData

/** The debug ad-source choices (app.options.ChoiceData) as the three sections DebugAdsActivity lists. */
object AdSettings {
    val section1Names: Array<String> get() = ChoiceData.primaryValues
    val section1Flags: BooleanArray get() = ChoiceData.primaryChecked
    val section2Names: Array<String> get() = ChoiceData.secondaryValues
    val section2Flags: BooleanArray get() = ChoiceData.secondaryChecked
    val section3Names: Array<String> get() = ChoiceData.extraValues
    val section3Flags: BooleanArray get() = ChoiceData.extraChecked
}
