/*
 * Handles clicks for two kinds of views, chosen by the kind code given at construction. Kind 2
 * lazily creates a pairing-code dialog for the debug activity and shows it, keeping the dialog in
 * a shared holder so later clicks reuse it. Every other kind treats the target and data as a
 * settings adapter and its clicked row. It then opens a multi-choice dialog backed by one of three
 * ChoiceData groups.
 */
package app.handlers

import android.view.View
import app.dialog.PairingCodeDialog
import app.options.ChoiceData
import strings.StringResolver
import app.ui2.SettingsAdapter
import app.ui2.SettingsAdapter.SettingItem
import remote.control.tv.universal.forall.roku.activity.DebugUiActivity
import kotlin.jvm.internal.Ref

/**
 * Only kind 2 has its own branch; any other value, including 0, is handled as a settings row
 * click.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val data: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as Ref.ObjectRef<PairingCodeDialog?>
                val act = data as DebugUiActivity
                val current = callback.element
                if (current == null) {
                    callback.element = PairingCodeDialog.PairingCodeDialogFactory.create(act, false, DebugUiActivity.UiDialogCallback(callback))
                } else {
                    // On a repeat click the existing dialog has its error hidden and is shown
                    // again rather than rebuilt.
                    current.setErrorVisible(false)
                }
                // Shows whatever the holder now contains; nothing is shown if it is still null.
                callback.element?.show()
            }
            else -> {
                // These casts assume the adapter and the item of the row that was clicked.
                val adapter = target as SettingsAdapter
                val item = data as SettingItem
                val context = adapter.context
                val listener = adapter.listener
                // Opens the multi-choice dialog that belongs to the clicked setting.
                when (item.title) {
                    // Each branch passes matching item, checked and value arrays from one
                    // ChoiceData group. The first matching title wins, and a title that matches
                    // none of the branches opens nothing.
                    StringResolver.decode("", "") -> SettingsAdapter.showMultiChoiceDialog(
                        context,
                        StringResolver.decode("", ""),
                        ChoiceData.extraItems,
                        ChoiceData.extraChecked,
                        ChoiceData.extraValues,
                        listener
                    )
                    StringResolver.decode("", "") -> SettingsAdapter.showMultiChoiceDialog(
                        context,
                        StringResolver.decode("", ""),
                        ChoiceData.secondaryItems,
                        ChoiceData.secondaryChecked,
                        ChoiceData.secondaryValues,
                        listener
                    )
                    StringResolver.decode("", "") -> SettingsAdapter.showMultiChoiceDialog(
                        context,
                        StringResolver.decode("", ""),
                        ChoiceData.primaryItems,
                        ChoiceData.primaryChecked,
                        ChoiceData.primaryValues,
                        listener
                    )
                }
            }
        }
    }
}
