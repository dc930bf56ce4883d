/*
 * Turns each toggle in a multi-choice dialog into a stored selection. It records the toggle in
 * checkedItems, joins the values of all checked positions into one string, saves that string to
 * the ProviderSettings field and preference picked by key, and then calls the settings listener.
 * checkedItems and values are matched by index, so checkedItems must be at least as long as
 * values.
 */
package app.ui2

import ad.providers.ProviderSettings
import android.content.Context
import android.content.DialogInterface
import app.prefs.PrefsHelper
import strings.StringResolver

internal class MultiChoiceListener(
    private val checkedItems: BooleanArray,
    private val values: Array<String>,
    private val key: String,
    private val context: Context,
    private val listener: SettingsAdapter.SettingsActionListener
) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        // Writes into the array shared with the dialog, so the caller's array holds the latest
        // selection.
        checkedItems[which] = isChecked
        val sb = StringBuilder()
        sb.append(StringResolver.resolve("", ""))
        val names = values
        val count = values.size

        for (index in 0 until count) {
            if (checkedItems[index]) {
                sb.append(names[index])
                sb.append(StringResolver.resolve("", ""))
            }
        }

        // The length check avoids reading index -1; only one trailing ',' is removed.
        if (sb.length > 0) {
            if (sb.get(sb.length - 1) == ',') {
                sb.deleteCharAt(sb.length - 1)
            }
        }

        sb.append(StringResolver.resolve("", ""))
        val strSelected = sb.toString()
        val selectedKey = this.key

        // Stores the joined selection under the setting that matches the key
        when (selectedKey.hashCode()) {
            -2065146655 -> if (selectedKey == StringResolver.resolve("", "")) {
                ProviderSettings.selectedI = strSelected
                PrefsHelper.putString2(
                    context,
                    StringResolver.resolve("", ""),
                    ProviderSettings.selectedI
                )
            }

            -1005139934 -> if (selectedKey == StringResolver.resolve("", "")) {
                ProviderSettings.selectedA = strSelected
                PrefsHelper.putString2(
                    context,
                    StringResolver.resolve("", ""),
                    ProviderSettings.selectedA
                )
            }

            -986066626 -> if (selectedKey == StringResolver.resolve("", "")) {
                ProviderSettings.selectedE = strSelected
                PrefsHelper.putString2(
                    context,
                    StringResolver.resolve("", ""),
                    ProviderSettings.selectedE
                )
            }
        }

        // Called after every toggle, whether or not anything was saved.
        listener.onAction()
    }
}
