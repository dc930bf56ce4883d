/*
 * Turns edits in a text field into commands for a remote device over HTTP. createBinding inflates
 * the layout and fails fast if a required view is missing. initListeners wires the clear icon, a
 * delayed action and a key handler, then adds a text watcher. The watcher turns each edit into one
 * outgoing message: deletions go through NetworkClient.sendKey, a new single one-byte character is
 * posted alone, and any other addition posts the whole text. The deleteSent and skipTextChange
 * flags are shared with code outside the watcher and change what the watcher sends.
 */
package remote.control.tv.universal.forall.roku.activity

import strings.StringResolver
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EditorBinding
import app.listeners.ActionRunnable2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import remote.control.tv.universal.forall.roku.R
import app.tasks3.KeyHandler
import app.base.AdActivity2
import ui.clicks.ClickAction
import app.cast.NetworkClient
import app.cast.ResponseNotifier
import app.cast.ResultCallback


class FireTVKeyboardInputActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {
    /**
     * When true, a shrinking edit sends no delete key. Only code outside the watcher sets it.
     */
    var deleteSent = false
    /**
     * When true, the watcher drops exactly one change and resets the flag, so setting it once
     * ignores only the next edit.
     */
    var skipTextChange = false

    override fun getLayoutId(): Int = R.layout.activity_fire_tv_keyboard_input

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_fire_tv_keyboard_input, null, false)
        val layout = view as ConstraintLayout
        // Holds the id of the view being looked up, so the exception names the first missing view.
        var id = R.id.edit_input
        val inputField: AppCompatEditText? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.edit_input)
        if (inputField != null) {
            id = R.id.iv_back
            val backIcon: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.iv_back)
            if (backIcon != null) {
                id = R.id.ll_title
                val titleLayout: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ll_title)
                // All three views must exist, though the binding is built from the root, the input
                // field and the back icon.
                if (titleLayout != null) {
                    return EditorBinding(layout, inputField, backIcon)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.o("", "") + resourceName)
    }

    override fun initListeners() {
        super.initListeners()

        (binding as EditorBinding).clearIcon.setOnClickListener(ClickAction(this, 10))

        (binding as EditorBinding).inputField.postDelayed(ActionRunnable2(this, 1), 100L)
        (binding as EditorBinding).inputField.setOnKeyListener(KeyHandler(this, 1))

        (binding as EditorBinding).inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            // Example: typing "a" after "hi" gives before 0 and count 1, and one byte in UTF-8, so
            // only "a" is posted. Pasting "abc" gives count 3, so the whole field text is posted.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (skipTextChange) {
                    skipTextChange = false
                    return // ✅ skip this one change
                }
                // More characters removed than inserted counts as a deletion, and it always
                // returns without posting any text.
                if (before > count) {
                    // If deletion was already sent via key event, skip duplicate
                    if (!deleteSent) {
                        NetworkClient.getInstance().sendKey(StringResolver.o("", ""))
                    }
                    return
                }
                // text added
                if (s == null || s.isEmpty()) return

                // A trailing newline, such as from the enter key, closes the screen instead of
                // sending anything.
                if (s.last().toString() == "\n") {
                    finish()
                    return
                }

                // A single typed character that fits in one byte is sent on its own
                if (count <= 1) {
                    val lastChar = s.last().toString()
                    // A character needing more than one UTF-8 byte (for example "é", two bytes),
                    // or one that fails to encode, falls through to the whole-text path below.
                    val isNonLatinChar = try {
                        lastChar.toByteArray(Charsets.UTF_8).size > 1
                    } catch (e: Exception) {
                        true
                    }
                    if (!isNonLatinChar) {
                        val client = NetworkClient.getInstance()
                        val text = s.last().toString()
                        fa.Analytics.instance.track(StringResolver.o("", "") + StringResolver.o("", "") + NetworkClient.clientToken)
                        try {
                            // With no known host the single-character path stops here and does not
                            // fall through to the whole-text send.
                            if (TextUtils.isEmpty(NetworkClient.host)) {
                                return
                            }
                            val mediaType = StringResolver.o("", "").toMediaType()
                            // The character is placed between a prefix and a closing brace to form
                            // the request body.
                            val content = StringResolver.o("", "") + text + "}"
                            val body = content.toRequestBody(mediaType)
                            val url = StringResolver.o("", "") + NetworkClient.host + StringResolver.o("", "")
                            val builder = Request.Builder()
                            builder.url(url)
                            builder.addHeader(StringResolver.o("", ""), StringResolver.o("", ""))
                            builder.addHeader(StringResolver.o("", ""), NetworkClient.clientToken ?: "")
                            builder.post(body)
                            val request = builder.build()
                            // The HTTP client is created on first use. If it still isn't available
                            // afterwards, the request is dropped silently.
                            if (client.httpClient == null) {
                                client.initClient()
                            }
                            val httpClient = client.httpClient
                            if (httpClient != null) {
                                // The call is enqueued, so the response comes back on an OkHttp
                                // worker thread through ResponseNotifier and not on the UI thread.
                                httpClient.newCall(request).enqueue(ResponseNotifier(null, client))
                            }
                            return
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                    }
                }

                // Otherwise the whole text is sent
                val client = NetworkClient.getInstance()
                // The full field contents are sent, not only the inserted part, so the remote side
                // receives the whole string each time.
                val text = s.toString()
                fa.Analytics.instance.track(StringResolver.o("", "") + StringResolver.o("", "") + NetworkClient.clientToken)
                try {
                    // Unlike the single-character path, an empty host just skips the request, with
                    // the same end result.
                    if (!TextUtils.isEmpty(NetworkClient.host)) {
                        val mediaType = StringResolver.o("", "").toMediaType()
                        val content = StringResolver.o("", "") + text + "}"
                        val body = content.toRequestBody(mediaType)
                        val url = StringResolver.o("", "") + NetworkClient.host + StringResolver.o("", "")
                        val builder = Request.Builder()
                        builder.url(url)
                        builder.addHeader(StringResolver.o("", ""), StringResolver.o("", ""))
                        builder.addHeader(StringResolver.o("", ""), NetworkClient.clientToken ?: "")
                        builder.post(body)
                        val request = builder.build()
                        if (client.httpClient == null) {
                            client.initClient()
                        }
                        val httpClient = client.httpClient
                        if (httpClient != null) {
                            // This path reports through ResultCallback, while the single-character
                            // path uses ResponseNotifier.
                            httpClient.newCall(request).enqueue(ResultCallback(null, client))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
