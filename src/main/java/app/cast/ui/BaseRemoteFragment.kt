/*
 * Base class for fragments that run inside WifiRemoteActivity. It gives subclasses empty hooks to
 * override, a text path that hands strings to the activity's connectToDevice, a text-input dialog
 * gated by a billing check, and a voice-input launcher. Each action first checks that the host is
 * a WifiRemoteActivity and does nothing when it is not, including when the fragment is detached
 * and activity is null. Results of the voice intent return to the activity under its
 * searchRequestCode, not to this fragment.
 */
package app.cast.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import billing2.BillingHelper
import app.binding.InputBarBinding
import app.dialog.CursorEndOnShowListener
import app.dialog.DeleteKeyHandler
import app.dialog.EditorActionListener
import app.dialog.PinInputDialog
import app.dialog.TextChangeWatcher
import app.listeners.ActionRunnable2
import app.listeners.WifiRemoteCallbacks
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.widget.KeyPreImeEditText
import strings.StringResolver
import app.rate.ToastHelper

/**
 * Subclasses supply the binding type B. The hooks below default to no-ops, so a subclass overrides
 * only the ones it needs.
 */
abstract class BaseRemoteFragment<B : ViewBinding> : BaseFragment<B>() {

    open fun onIndexChanged(index: Int) {}

    open fun onShown() {}

    open fun onHidden() {}

    /**
     * Always sends with isGpt set to true and delegates to deliverText, so both paths share the
     * same host check.
     */
    fun sendText(text: String) {
        // The resolved string is discarded; only the call itself happens here.
        StringResolver.resolve("", "")
        deliverText(text, true)
    }

    fun deliverText(text: String, isGpt: Boolean) {
        StringResolver.resolve("", "")
        // If the host is not a WifiRemoteActivity, the text is dropped silently and no error is
        // raised.
        if (activity is WifiRemoteActivity) {
            val activity = (activity as WifiRemoteActivity)
            activity.connectToDevice(text, isGpt)
        }
    }

    /** The same as [deliverText], under the name the Roku remote uses. */
    fun deliverRemote(text: String, isGpt: Boolean) = deliverText(text, isGpt)

    open fun onRemoteReady() {}

    /**
     * The billing gate comes first. When closeOnBack is false and BillingHelper.isSupported
     * returns false, the pay screen opens and the method returns before any action is counted or
     * any dialog is built.
     */
    fun showInputDialog() {
        if (activity is WifiRemoteActivity) {
            val activity = (activity as WifiRemoteActivity)
            if (!activity.closeOnBack && !BillingHelper.isSupported(activity)) {
                PayActivity.Launcher2.start(
                    PayActivity.launcher,
                    activity,
                    StringResolver.resolve("", ""),
                    activity.remoteMode,
                    12
                )
                return
            }

            // This runs before the Wi-Fi check, so the action is counted and an ad may show even
            // when isWifiReady is false and no dialog appears.
            activity.countActionAndShowAd()
            if (activity.isWifiReady()) {
                val inputDialog = PinInputDialog(
                    activity, WifiRemoteCallbacks(
                        activity
                    )
                )
                // The layout is inflated with no parent, and the binding is assembled by hand from
                // the root view and the looked-up edit field.
                val view = LayoutInflater.from(inputDialog.context).inflate(R.layout.dialog_input, null, false)
                val inputEdit = ViewBindings.findChildViewById<KeyPreImeEditText>(view, R.id.input_edit)
                // A layout without input_edit fails here with a NullPointerException whose message
                // ends with that id's resource name.
                if (inputEdit == null) {
                    val resourceName = view.resources.getResourceName(R.id.input_edit)
                    throw NullPointerException(StringResolver.resolve("", "") + resourceName)
                }
                // This cast assumes the layout root is a LinearLayout; any other root type throws
                // ClassCastException.
                val layout = view as LinearLayout
                inputDialog.binding = InputBarBinding(layout, inputEdit)
                inputDialog.setContentView(layout)
                inputDialog.setOnShowListener(CursorEndOnShowListener(inputDialog))
                // The runnable is posted on the edit field's queue to run 100 ms later, after the
                // dialog has had a chance to show. The listeners below are attached before show()
                // is called.
                inputDialog.binding.inputEdit.postDelayed(ActionRunnable2(inputDialog, 9), 100L)
                inputDialog.binding.inputEdit.addTextChangedListener(TextChangeWatcher(inputDialog))
                inputDialog.binding.inputEdit.setOnEditorActionListener(EditorActionListener(inputDialog))
                inputDialog.binding.inputEdit.setOnKeyPreImeListener(DeleteKeyHandler(inputDialog))
                inputDialog.show()
            }
        }
    }

    /**
     * Builds an intent from resolved strings, adds the mic_say_something_gpt prompt and an integer
     * extra of 1, then starts it for a result under the activity's searchRequestCode.
     */
    fun startVoiceInput() {
        if (activity is WifiRemoteActivity) {
            val activity = (activity as WifiRemoteActivity)
            val intent = Intent(StringResolver.resolve("", ""))
            intent.putExtra(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            intent.putExtra(
                StringResolver.resolve(
                    "",
                    ""
                ), activity.getString(R.string.mic_say_something_gpt)
            )
            intent.putExtra(StringResolver.resolve("", ""), 1)
            try {
                activity.startActivityForResult(intent, activity.searchRequestCode)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                val toast = Toast.makeText(activity, activity.getString(R.string.not_support_text_gpt), Toast.LENGTH_SHORT)
                ToastHelper.prepare(toast)
                toast.show()
            }
        }
    }

}
