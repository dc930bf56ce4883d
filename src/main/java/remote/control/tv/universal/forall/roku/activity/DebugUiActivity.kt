/*
 * Binds a debug screen made of text entries and a checkbox and gives each a click listener. Eleven
 * of the twelve listeners come from four classes built with the activity and a small integer, and
 * no two views share a class-and-number pair. The checkbox starts from a stored boolean read
 * through SettingsStore.getBoolean2. The pin entry instead gets a ClickDispatcher that shares a
 * Ref.ObjectRef holder for a PairingCodeDialog, and UiDialogCallback works through a holder of
 * that type to reach the dialog.
 */
package remote.control.tv.universal.forall.roku.activity

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.base.AdActivity2
import app.binding.ActivityDebugUiBinding
import app.dialog.PairingCodeDialog
import app.handlers.ClickDispatcher
import app.listeners.DebugUiActionClickListener
import app.listeners.DebugUiClickListener
import app.listeners.DebugUiClickListener2
import app.listeners.DebugUiDialogClickListener
import app.prefs.SettingsStore
import strings.StringResolver

import kotlin.jvm.internal.Ref

import remote.control.tv.universal.forall.roku.R

/**
 * binding is cast to ActivityDebugUiBinding at every use, which holds only because createBinding
 * returns that type.
 */
class DebugUiActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {

    override fun isAdAllowed(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debug_ui
    }

    /**
     * The inflated root must be a LinearLayout for the cast. Lookups run in a fixed order, and the
     * first null ends the run block with id naming the missing view for the exception. ll_check,
     * ll_content and the title are only checked for presence, while the other twelve views go into
     * the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.activity_debug_ui,
            null,
            false
        )
        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.back
        run {
            val backButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.cb_check
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@run
            id = R.id.ll_check
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ll_content
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.title_text
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tv_fire_tv
            val fireTvText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_fire_tv_dialog
            val fireTvDialogText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_fire_tv_pin
            val fireTvPinText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_hot_iap
            val hotIapText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_pin
            val pinText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_roku_tv
            val rokuTvText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_samsung_tv
            val samsungTvText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_sony_tv
            val sonyTvText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_switch
            val switchText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_tv
            val tvText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            return ActivityDebugUiBinding(
                view as LinearLayout,
                backButton,
                checkBox,
                fireTvText,
                fireTvDialogText,
                fireTvPinText,
                hotIapText,
                pinText,
                rokuTvText,
                samsungTvText,
                sonyTvText,
                switchText,
                tvText
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    /**
     * Per class, the numbers used are 0, 1 and 2 for DebugUiClickListener, DebugUiClickListener2
     * and DebugUiActionClickListener, and 0 and 1 for DebugUiDialogClickListener. Reusing a taken
     * pair gives a second view the same listener setup.
     */
    override fun initListeners() {
        super.initListeners()
        (binding as ActivityDebugUiBinding).backButton.setOnClickListener(DebugUiClickListener(this, 0))
        // The stored state is applied to the checkbox before its click listener is attached.
        val isChecked =
            SettingsStore.getBoolean2(this, StringResolver.decode("", ""))
        (binding as ActivityDebugUiBinding).checkBox.isChecked = isChecked
        (binding as ActivityDebugUiBinding).checkBox.setOnClickListener(DebugUiClickListener2(this, 0))
        (binding as ActivityDebugUiBinding).fireTvText.setOnClickListener(DebugUiClickListener(this, 1))
        (binding as ActivityDebugUiBinding).fireTvPinText.setOnClickListener(DebugUiActionClickListener(this, 1))
        (binding as ActivityDebugUiBinding).sonyTvText.setOnClickListener(DebugUiDialogClickListener(this, 1))
        (binding as ActivityDebugUiBinding).rokuTvText.setOnClickListener(DebugUiClickListener2(this, 1))
        (binding as ActivityDebugUiBinding).samsungTvText.setOnClickListener(DebugUiClickListener(this, 2))
        (binding as ActivityDebugUiBinding).tvText.setOnClickListener(DebugUiActionClickListener(this, 2))
        // The holder starts with a null element. ClickDispatcher gets the holder itself rather
        // than a dialog, so whatever is later stored into element is seen by every user of this
        // same ref.
        val ref = Ref.ObjectRef<PairingCodeDialog?>()
        (binding as ActivityDebugUiBinding).pinText.setOnClickListener(ClickDispatcher(2, ref, this))
        (binding as ActivityDebugUiBinding).switchText.setOnClickListener(DebugUiClickListener2(this, 2))
        (binding as ActivityDebugUiBinding).hotIapText.setOnClickListener(DebugUiActionClickListener(this, 0))
        (binding as ActivityDebugUiBinding).fireTvDialogText.setOnClickListener(DebugUiDialogClickListener(this, 0))
    }

    /**
     * onSubmit ignores the submitted code. If the holder currently has a dialog, it turns on that
     * dialog's error display; with an empty holder it does nothing. onCancel does nothing.
     */
    class UiDialogCallback(val ref: Ref.ObjectRef<PairingCodeDialog?>) :
        PairingCodeDialog.PairingListener {
        override fun onSubmit(code: String) {
            StringResolver.decode("", "")
            ref.element?.setErrorVisible(true)
        }

        override fun onCancel() {}
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
