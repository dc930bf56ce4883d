/*
 * Asks the user for a pairing code in a dialog that back presses and outside taps cannot close.
 * PairingCodeDialogFactory inflates the layout, fills the input and wrongText fields and attaches
 * the button handlers, so dialogs should be built through it before show is called. Each show
 * focuses the input and picks its keyboard type and allowed characters from a secure-settings
 * value. It then asks for the soft keyboard 150 ms later from a Timer task. Showing the error or
 * dismissing clears the typed code.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.provider.Settings
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import strings.StringResolver
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.base.BaseApp

class PairingCodeDialog(activity: Activity, val listener: PairingListener) : Dialog(activity){
    companion object {
        const val DEFAULT_FLAG: Int = 0
        const val MODE_DEFAULT: Int = DEFAULT_FLAG
    }

    object PairingCodeDialogFactory {
        fun create(activity: Activity, isShowTvFirst: Boolean, listener: PairingListener): PairingCodeDialog {
            val dialog = PairingCodeDialog(activity, listener)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_pairing_with_code)

            // The !! lookups throw if the layout lacks the cancel or ok views, while input and
            // wrongText may stay null and every later use of them is null-safe.
            val cancelBtn = dialog.findViewById<AppCompatTextView>(R.id.cancel)!!
            val okBtn = dialog.findViewById<AppCompatTextView>(R.id.ok)!!
            dialog.input = dialog.findViewById<EditText>(R.id.input_edit)
            dialog.wrongText = dialog.findViewById<AppCompatTextView>(R.id.tv_wrong)

            val cancelText = dialog.context.getString(R.string.cancel)
            val uppercaseCancelText = cancelText.uppercase(Locale.getDefault())
            cancelBtn.text = uppercaseCancelText

            val okText = dialog.context.getString(R.string.action_ok)
            val uppercaseOkText = okText.uppercase(Locale.getDefault())
            okBtn.text = uppercaseOkText

            cancelBtn.setOnClickListener(PairingCancelClickListener(dialog))
            okBtn.setOnClickListener(ConfirmClickListener2(dialog))

            return dialog
        }
    }


    var input: EditText? = null
    var wrongText: AppCompatTextView? = null
    /**
     * Created by the first show and then reused, so each show schedules one more task on the same
     * Timer.
     */
    var keyboardTimer: Timer? = null

    /**
     * Showing the error also empties the field for a fresh attempt, and hiding it uses GONE so the
     * message takes no layout space.
     */
    fun setErrorVisible(visible: Boolean) {
        if (visible) {
            wrongText?.visibility = View.VISIBLE
            input?.setText("")
        } else {
            wrongText?.visibility = View.GONE
        }
    }

    override fun dismiss() {
        super.dismiss()
        input?.setText("")
    }

    /**
     * Runs on every start and gives the window a transparent background, centered placement, full
     * width and the height of its content.
     */
    override fun onStart() {
        super.onStart()
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    override fun show() {
        super.show()
        input?.isFocusable = true
        input?.isFocusableInTouchMode = true
        input?.requestFocus()

        // Needs BaseApp.instance to be set, or the !! throws, and the value read here may be null.
        val android_id =
            Settings.Secure.getString(BaseApp.instance!!.contentResolver, StringResolver.resolve("", ""))
        StringResolver.resolve("", "")
        var deviceIdParts = StringResolver.resolve("", "") + android_id
        StringResolver.resolve("", "")
        // A null value, or one that matches none of the six resolved strings, takes the numeric
        // branch, and a match takes the password branch.
        if (android_id == null ||
            !(android_id.equals(StringResolver.resolve("", "")) ||
                    android_id.equals(StringResolver.resolve("", "")) ||
                    android_id.equals(StringResolver.resolve("", "")) ||
                    android_id.equals(StringResolver.resolve("", "")) ||
                    android_id.equals(StringResolver.resolve("", "")) ||
                    android_id.equals(StringResolver.resolve("", "")))
        ) {
            input?.inputType = InputType.TYPE_CLASS_TEXT
            val digits = StringResolver.resolve("", "")
            val digitsKeyListener = DigitsKeyListener.getInstance(digits)
            input?.keyListener = digitsKeyListener
            // setKeyListener replaces the input type with the listener's own, so the raw type is
            // set after it to choose the keyboard without dropping the character filter.
            input?.setRawInputType(InputType.TYPE_CLASS_NUMBER)
            androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        } else {
            input?.inputType = InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            val digits = StringResolver.resolve("", "")
            val digitsKeyListener = DigitsKeyListener.getInstance(digits)
            input?.keyListener = digitsKeyListener
            input?.setRawInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
            androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        }

        if(keyboardTimer == null) {
            keyboardTimer = Timer()
        }
        // The task runs on the Timer's thread 150 ms after show, and it does nothing if the
        // service lookup yields null.
        keyboardTimer?.schedule(object : TimerTask() {
            override fun run() {
                val imm =
                    context.getSystemService(StringResolver.resolve("", "")) as InputMethodManager?
                if (imm != null) {
                    imm.showSoftInput(
                        input,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                }
            }
        }, 150)
    }

    interface PairingListener{
        fun onCancel()
        fun onSubmit(code: String)
    }
}
