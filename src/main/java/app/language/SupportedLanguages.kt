package app.language

import java.util.Locale

object SupportedLanguages {

    // display name, lanCountry, Locale
    // from that we can get all needed data
    // use the lanCountry as primary key

    val english = Language("English", "en", Locale.ENGLISH)

    val languageList = arrayListOf(
        english,//0
        Language("Français", "fr", Locale("fr")),
        Language("Italiano", "it", Locale("it")),
        Language("Deutsch", "de", Locale("de")),
        Language("Español", "es", Locale("es")),
        Language("Español (México)", "es-rMX", Locale("es", "MX")),
        Language("Русский", "ru", Locale("ru")),
    
        Language("Português", "pt", Locale("pt")),
        Language("Português (Brasil)", "pt-rBR", Locale("pt", "BR")),

        Language("Nederlands", "nl", Locale("nl")),
        Language("Svenska", "sv", Locale("sv")),
        Language("Polski", "pl", Locale("pl")),
        Language("日本語", "ja", Locale("ja")),
        Language("한국어", "ko", Locale("ko")),
    
        Language("Türkçe", "tr", Locale("tr")), // Turkish
        Language("Dansk", "da", Locale("da")), // Danish
        Language("العربية", "ar", Locale("ar")), // Arabic
        Language("Indonesia", "in", Locale("in", "ID")), // Indonesian - Deprecated
        Language("فارسی", "fa", Locale("fa")), // Farsi
        
        Language("简体中文", "zh-rCN", Locale.SIMPLIFIED_CHINESE), // Simplified Chinese
        Language("繁體中文", "zh-rTW", Locale.TAIWAN), // Traditional Chinese
        Language("Latvian", "lv", Locale("lv")), // Latvian
        Language("Melayu", "ms", Locale("ms")), // Malay
        Language("Việt", "vi", Locale("vi")), // Vietnamese
        Language("ภาษาไทย", "th", Locale("th","TH")), // Thai
        Language("Український", "uk", Locale("uk")), // Ukrainian
        Language("Български", "bg", Locale("bg")), // Bulgarian
        Language("Čeština", "cs", Locale("cs")), // Czech
        Language("Eλληνικά", "el", Locale("el")), // Greek
        Language("हिंदी", "hi", Locale("hi")), // Hindi
        Language("Hrvatski", "hr", Locale("hr")), // Croatian
        Language("Magyar", "hu", Locale("hu")), // Hungarian
        Language("Român", "ro", Locale("ro")), // Romanian
        Language("Српски", "sr", Locale("sr")), // Serbian
        Language("עברית", "iw", Locale("iw")), // Hebrew - Deprecated
        Language("Norsk", "nb", Locale("nb")), // Norwegian
        Language("Português (Portugal)", "pt-rPT", Locale("pt","PT")), // Portuguese (Portugal)
        Language("Suomi", "fi", Locale("fi")), // Finnish

        Language("македонски јазик", "mk", Locale("mk")), // Macedonian
        Language("slovenčina", "sk", Locale("sk")), // Slovak
        Language("shqiptare", "sq", Locale("sq")), // Albanian
        Language("اردو", "ur", Locale("ur")) // urdu
    )

}
