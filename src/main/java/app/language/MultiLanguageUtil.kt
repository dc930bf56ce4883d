/*
 * Decides which language the app should display and applies its locale to Android contexts. Every
 * lookup searches state.languages, a lazily created LanguageState, either by lanCountry key or by
 * exact locale. An empty selectedLanCountry means following the locale parsed from the
 * alpha_lan_country string resource, with English as the fallback when that matches nothing in the
 * list. setSelLanguage updates the state before setConfiguration runs, because locale resolution
 * reads the current selection first.
 */
package app.language

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import com.connectsdk.R
import util.DeviceTypes
import java.util.Locale

object MultiLanguageUtil {

    private val stateLazy = lazy(LanguageStateInitializer)

    val state: LanguageState
        get() = stateLazy.value

    init {

        // 初始化systemLocal
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val result: Locale = LocaleList.getDefault()[0]!!
        } else {
            val result: Locale = Locale.getDefault()
        }
    }

    fun findLanguageByLanCountry(lanCountry: String): Language? {
        var result: Language? = null
        for (language in state.languages) {
            if (language.lanCountry == lanCountry) {
                result = language
                break
            }
        }

        return result
    }

    /**
     * Returns the selected language's locale when the selection is in the list; otherwise it
     * parses the alpha_lan_country resource, whose value follows the context's resource
     * configuration. For example, "pt_BR" gives Locale("pt", "BR"), "fr" gives Locale("fr", "")
     * and an empty string gives Locale("en", ""); with more than one underscore only the first two
     * parts are used.
     */
    private fun resolveSystemLocale(context: Context): Locale {
        val targetLan = findLanguageByLanCountry(state.selectedLanCountry)
        if (targetLan != null) {
            return targetLan.locale
        }

        var tempContext = context.applicationContext ?: context
        val languageString = tempContext.getString(R.string.alpha_lan_country)
        var lan: String
        var country: String

        if (languageString.contains("_")) {
            val languageStrings = languageString.split("_")
            country = languageStrings[1]
            lan = languageStrings[0]
        } else {
            if (TextUtils.isEmpty(languageString)) {
                lan = "en"
            } else {
                lan = languageString
            }
            country = ""
        }
        Log.d("MultiLanguageUtil", "sys select result language_country:${lan}_$country")
        return Locale(lan, country)
    }

    /**
     * 根据状态获得当前应该选中的语言
     */
    /** The same as [getCurValidLanguage], under the name the premium page uses. */
    fun getCurSelLanguage(context: Context): Language = getCurValidLanguage(context)

    /**
     * Starts from the selected language, or English if none is selected. Only when the selection
     * is empty does it try the resolved locale, which must match a list entry on both language and
     * country. For example, with the es-rMX entry listed, a resource value of "es_MX" selects it,
     * while "es_AR" matches nothing and leaves English.
     */
    fun getCurValidLanguage(context: Context): Language {
        var curSelLanguage: Language
        val lanSel = state.selectedLanCountry
        Log.d("MultiLanguageUtil", "getCurSelLanguage lanSel = $lanSel")

        curSelLanguage = findLanguageByLanCountry(lanSel) ?: SupportedLanguages.english

        // 跟随系统得情况
        if (lanSel == "") {
            Log.d("MultiLanguageUtil", "getCurSelLanguage follow system language,please check it")
            val sysLocal = resolveSystemLocale(context)
            val lan2 = findLanguageByLocal(sysLocal)
            if (lan2 != null) {
                curSelLanguage = lan2
            }
        }

        return curSelLanguage
    }

    /**
     * Checks only the lowercased language code of the effective language, so the region never
     * matters; any code outside the four listed returns false.
     */
    fun isRtlLanguage(context: Context): Boolean {
        val language = getCurValidLanguage(context).locale.language
        val languageCode = language.lowercase(Locale.ENGLISH)
        return when (languageCode) {
            "iw" -> true // Hebrew
            "ar" -> true // Arabic
            "fa" -> true // Persian
            "ur" -> true // Urdu
            else -> false
        }
    }

    fun getLanguageNames(): ArrayList<String> {
        val languageNames = arrayListOf<String>()
        for (language in state.languages) {
            languageNames.add(language.name)
        }
        return languageNames
    }

    /**
     * Returns -1 when the selection is empty or not in the list.
     */
    fun getSelectedIndex(): Int {
        val selectedLanCountry = state.selectedLanCountry

        var index = 0
        var result = -1
        for (language in state.languages) {
            if (language.lanCountry == selectedLanCountry) {
                result = index
                break
            }
            index++
        }
        return result
    }

    /**
     * Falls back to the position of the effective language from getCurValidLanguage, and to 0 when
     * that is not listed either, including when the list is empty.
     */
    fun getSelectedIndexOrDefault(context: Context): Int {
        var code = getSelectedIndex()
        if (code >= 0 && code < state.languages.size) {
            return code
        } else {
            var index = 0
            val curSelLanguage = getCurValidLanguage(context)
            for (language in state.languages) {
                if (language.lanCountry == curSelLanguage.lanCountry) {
                    return index
                }
                index++
            }
        }

        return 0
    }

    /** The names some callers use for [getSelectedIndexOrDefault], [setSelLanguage], [attachBaseContext], [isRtlLanguage]. */
    fun getSelectedIndex(context: Context): Int = getSelectedIndexOrDefault(context)

    fun setLanguage(index: Int, context: Context) = setSelLanguage(index, context)

    fun getLocalizedContext(context: Context): Context = attachBaseContext(context)

    fun isRtl(context: Context): Boolean = isRtlLanguage(context)

    fun setSelLanguage(index: Int, context: Context) {
        // Out-of-range indexes are logged and leave both the stored and the in-memory selection
        // untouched.
        if (index < 0 || index >= state.languages.size) {
            Log.e("MultiLanguageUtil", "setSelLanguage index=" + index + " illegal index！")
            return
        }

        val lanSel = if ((index < 0 || index >= state.languages.size)) "" else state.languages[index].lanCountry
        DeviceTypes.saveSelectedLanguage(context, lanSel)
        state.selectedLanCountry = lanSel
        Log.d("MultiLanguageUtil", "setSelLanguage lanSel=" + lanSel)
        setConfiguration(context, lanSel)
    }

    /**
     * Resolves the locale from the already updated selection and sets it on the resources'
     * configuration; any exception is printed and swallowed, so the saved selection still stands.
     */
    private fun setConfiguration(context: Context, languageCountry: String) {
        val sysLocal = resolveSystemLocale(context)
        try {
            // now set resources
            val res = context.resources
            val config = res.configuration
            config.setLocale(sysLocal)
            if (context.applicationContext != null) {
                val appConfig = context.applicationContext.createConfigurationContext(config)
            }
            Log.d("MultiLanguageUtil", "setConfiguration lan=" + sysLocal.language + ";country=" + sysLocal.country)
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * Needs an exact match on both language and country, so Locale("fr") never matches an entry
     * built with Locale("fr", "FR").
     */
    private fun findLanguageByLocal(local: Locale): Language? {
        var result: Language? = null
        for (language in state.languages) {
            if (local.language == language.locale.language && local.country == language.locale.country) {
                result = language
                break
            }
        }

        if (result != null) {
            Log.d("MultiLanguageUtil", "findLanguageByLocal local:" + local.language + "_" + local.country + ",result:" + result.name)
        }
        return result
    }

    @JvmStatic
    fun attachBaseContext(context: Context): Context {
        Log.d("MultiLanguageUtil", "attachBaseContext curSel: " + state.selectedLanCountry)
        var ctx = context
        try {
            val sysLocal = resolveSystemLocale(context)
            if (!TextUtils.isEmpty(sysLocal.language)) {
                val res = context.resources
                val config = res.configuration
                config.setLocale(sysLocal)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ctx = context.createConfigurationContext(config)
                    return ctx
                } else {
                    context.resources.updateConfiguration(config, null)
                }
            }
            Log.d("MultiLanguageUtil", "createConfigurationResources set current language：" + sysLocal.language + "_" + sysLocal.country)

        } catch (err: Exception) {
            err.printStackTrace()
        }
        return ctx
    }
}
