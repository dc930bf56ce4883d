/*
 * Centered, non-cancelable PIN-entry dialog that sends the entered code through NetworkClient,
 * with one shared instance kept per activity. Factory.getInstance builds it and runs setupViews.
 * setupViews inflates the layout, mirrors up to four typed characters into four display boxes,
 * registers a result callback with NetworkClient and wires submit to POST the code. On success the
 * callback dismisses. On one specific failure it shows a retry message and clears the boxes; on
 * any other failure it dismisses. Dismissing unregisters the callback and clears the shared
 * instance, after which show does nothing until the factory builds a new dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.TextHelpers
import app.cast.JsonResponseCallback
import app.cast.NetworkClient
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.callback.Callback
import app.crash.CrashReporter
import androidx.core.content.ContextCompat
import app.feedback2.MultiClickListener
import app.listeners.ActionRunnable2
import app.rate.DebouncedClickListener
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R

class PinDialog(val activity: Activity) : Dialog(activity) {

    /**
     * The only editable field; the four code views merely display its characters.
     */
    var pinInput: AppCompatEditText? = null
    var code1: TextView? = null
    var code2: TextView? = null
    var code3: TextView? = null
    var code4: TextView? = null

    var title: TextView? = null
    var des: TextView? = null
    /**
     * Registered with NetworkClient in setupViews and removed in dismiss and on success. The field
     * keeps the exact object so it can be removed.
     */
    var callback: Callback? = null

    /**
     * Called on every show and after a rejected code, so each attempt starts with an empty field
     * and empty boxes.
     */
    fun clearCodes() {
        pinInput?.setText("")
        code1?.setText("")
        code2?.setText("")
        code3?.setText("")
        code4?.setText("")
    }

    /**
     * Must run once on a new instance before show; the factory calls it right after construction.
     */
    fun setupViews() = run {
        setCancelable(false)
        setContentView(R.layout.dialog_firetv_pin)

        pinInput = findViewById(R.id.et_pin)

        title = findViewById(R.id.tv_title)
        des = findViewById(R.id.tv_des)

        code1 = findViewById(R.id.tv_code1)
        code2 = findViewById(R.id.tv_code2)
        code3 = findViewById(R.id.tv_code3)
        code4 = findViewById(R.id.tv_code4)

        // Caps input at four characters to match the four display boxes.
        pinInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))

        // The box row is clickable and forwards taps to MultiClickListener with this dialog.
        findViewById<LinearLayout>(R.id.layout_code)!!.setOnClickListener(
            MultiClickListener(
                this, 18
            )
        )

        pinInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Redraws all boxes from scratch on each change. For example, deleting from "1234" to
            // "12" blanks all four, then refills boxes one and two.
            override fun afterTextChanged(s: Editable?) {
                val charArray: CharArray = s.toString().toCharArray()

                // Guard: text longer than four characters leaves the boxes untouched.
                if (charArray.size > 4)
                    return

                code1?.setText("")
                code2?.setText("")
                code3?.setText("")
                code4?.setText("")

                for (index in charArray.indices) {
                    if (index == 0)
                        code1?.setText("" + charArray[0])
                    else if (index == 1)
                        code2?.setText("" + charArray[1])
                    else if (index == 2)
                        code3?.setText("" + charArray[2])
                    else if (index == 3)
                        code4?.setText("" + charArray[3])
                }
            }

        })

        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                dismiss()
            }
        })

        callback = object : Callback {
            override fun onSuccess(result: String) {
                // Skips dismissing when the activity is finishing or destroyed, so a late result
                // does not touch its window.
                if (activity == null || activity.isFinishing || activity.isDestroyed) return
                dismiss()
                // dismiss already unregisters the callback; this repeats the removal afterwards.
                val networkClient = NetworkClient.getInstance()
                val listener = callback
                if (listener != null) {
                    networkClient.listeners?.remove(listener)
                }
            }

            override fun onFailure(error: String) {
                // Only this error keeps the dialog open for another try. The title turns red, the
                // texts ask to try again and the input is cleared. Every other error closes the
                // dialog.
                if (error == NetworkClient.CANNOT_RETRY_REQUEST) {
                    title?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_FF4545
                        )
                    )

                    title?.setText(activity.getString(R.string.pin_code_error_desc_gpt))
                    des?.setText(activity.getString(R.string.lock2_plz_try_again))

                    clearCodes()
                } else {
                    dismiss()
                }
            }

            override fun onComplete() {

            }
        }
        // Registered when the views are set up, not when the dialog is shown.
        NetworkClient.getInstance().addListener(callback)

        // Empty input does nothing. Otherwise it builds a POST whose body places the code between
        // two resolved strings, sent to a URL built around NetworkClient.baseUrl with three
        // resolved headers. The request is enqueued on NetworkClient's OkHttp client, with a
        // JsonResponseCallback wrapping NetworkClient.
        findViewById<TextView>(R.id.tv_submit)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                if (TextUtils.isEmpty(pinInput?.text.toString())) {
                    return
                }

                NetworkClient.getInstance().apply {
                    val code: String = pinInput?.text.toString()

                    // With no base URL, no request is built or sent.
                    if (TextUtils.isEmpty(NetworkClient.baseUrl)) {
                        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
                    } else {
                        val whatMediaType: MediaType = StringResolver.decode("", "").toMediaType()

                        val whatBody: String = StringResolver.decode("", "") + code +
                                StringResolver.decode("", "")

                        val temp: RequestBody = whatBody.toRequestBody(whatMediaType)

                        val request: Request = Request.Builder().apply {
                            url(StringResolver.decode("", "") + NetworkClient.baseUrl + StringResolver.decode("", ""))

                            addHeader(
                                StringResolver.decode("", ""),
                                StringResolver.decode("", "")
                            )

                            addHeader(
                                StringResolver.decode("", ""),
                                StringResolver.decode("", "")
                            )

                            addHeader(
                                StringResolver.decode("", ""),
                                StringResolver.decode("", "")
                            )

                            post(temp)
                        }.build()

                        // The client is created lazily on first submit; if it is still null
                        // afterwards, nothing is sent.
                        if (client == null) {
                            initClient()
                        }

                        val httpClient = client
                        if (httpClient != null) {
                            httpClient.newCall(request).enqueue(
                                JsonResponseCallback(this)
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Unregisters the callback first, so no later result reaches this dialog. It then runs
     * super.dismiss at most once per object under a lock. Exceptions are printed and reported
     * instead of propagating.
     */
    override fun dismiss() {
        if (callback != null) {
            val networkClient = NetworkClient.getInstance()
            val listener = callback
            if (listener != null) {
                networkClient.listeners?.remove(listener)
            }
        }

        if (isShowing) {
            try {
                synchronized(this) {
                    // dismissing is set once and never cleared, so a second dismiss on the same
                    // object skips super.
                    if (!dismissing) {
                        dismissing = true
                        super.dismiss()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                CrashReporter.getInstance().report(ex)
            }
        }

        // Runs even when the dialog was not showing. Afterwards show on this object returns at
        // once, and the factory will build a new dialog.
        instance = null
    }

    override fun onStart() {
        super.onStart()

        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val attributes = window.attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
        }
    }

    /**
     * Returns early once the shared instance is null, which happens after any dismiss. Title
     * colour and texts are reset only when the dialog is not already showing, so an error state
     * set while open stays in place. A delayed action is posted on the input 300 ms after showing.
     */
    override fun show() {
        if (instance == null) {
            return
        }

        if (activity != null) {
            if (!isShowing) {
                title?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    )
                )
                title?.setText(activity.getString(R.string.enter_pairing_code_title))
                des?.setText(activity.getString(R.string.enter_code_des_gpt))
            }
            // Checked before super.show, so a finishing or destroyed activity never gets the
            // window added.
            if (activity.isFinishing || activity.isDestroyed) return

            super.show()
            clearCodes()
            pinInput?.postDelayed(ActionRunnable2(this, 8), 300)
        }
    }

    object Factory {

        // Reuses the shared dialog unless it belongs to a different activity.
        @JvmStatic
        fun getInstance(activity: Activity): PinDialog {
            // Activities are compared by hashCode. A different activity only replaces the
            // reference; the previous dialog is not dismissed here.
            if (instance == null) {
                instance = PinDialog(activity)
                instance?.setupViews()
            } else {
                if (activity.hashCode() != instance?.activity.hashCode()) {
                    instance = PinDialog(activity)
                    instance?.setupViews()
                }
            }
            return instance!!
        }
    }

    companion object {
        /**
         * Shared across activities; set by the factory and cleared in dismiss. show checks it only
         * for null, not for identity with itself.
         */
        var instance: PinDialog? = null
    }

    var dismissing = false
}
