/*
 * Factory that creates a fresh, empty LanguageState for MultiLanguageUtil's lazy state.
 */
package app.language

object LanguageStateInitializer : () -> LanguageState {
    override fun invoke(): LanguageState {
        return LanguageState()
    }
}
