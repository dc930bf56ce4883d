/*
 * Holds the language list and the selected lanCountry key, empty by default.
 */
package app.language

class LanguageState {
    val languages = arrayListOf<Language>()

    @Volatile
    var selectedLanCountry: String = ""
}
