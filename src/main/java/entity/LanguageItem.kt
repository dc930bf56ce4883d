package entity

/** One row of the language list: its name, flag, index in MultiLanguageUtil's list, and whether it is chosen. */
class LanguageItem(
    val name: String,
    val flagRes: Int,
    val index: Int,
    var selected: Boolean
)
