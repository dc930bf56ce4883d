/*
 * Holds one selectable language: display name, lanCountry lookup key and Locale.
 */
package app.language

import java.util.Locale

class Language(
    val name: String, // display name
    val lanCountry: String,
    val locale: Locale
) {
    override fun toString(): String {
        return "name:$name,lanCountry:$lanCountry,locale:${locale}"
    }
}
