/*
 * A bottom-anchored dialog that shows four Fire TV connection steps, with the marked part of each
 * step's string colored. buildHighlightedText turns a string resource into a SpannableString. It
 * records a range between an opening and a closing token, strips both tokens, and applies a color
 * span to each recorded range. The factory inflates the layout, fills the four step views through
 * that method, and wires the close and feedback buttons. It then pins the window to the bottom at
 * full width, with a transparent background and a slide-in animation.
 */
package app.media

import strings.StringResolver
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import app.feedback2.MultiClickListener
import androidx.core.content.ContextCompat
import textutils.StringSearch
import remote.control.tv.universal.forall.roku.R
import ui.clicks.ClickRouter

class FireTvHintDialog(
    val hostContext: Context
) : Dialog(hostContext) {

    companion object {
        const val NONE = 0
    }

    fun buildHighlightedText(
        @StringRes stringId: Int,
        context: Context
    ): SpannableString {
        // Zero or negative ids are not valid resources, so an empty spannable is returned without
        // calling getString.
        if (stringId <= 0) {
            return SpannableString("")
        }
        var text: String = hostContext.getString(stringId)
        // Maps each span start to its end offset. A repeated start would overwrite the earlier
        // end.
        val map = HashMap<Int, Int>()
        while (StringSearch.contains(text, StringResolver.decode("", ""), false)) {
            // Offsets are measured in the text before either token is removed. The end is the
            // closing token's index minus 3. For example, an opening token at 5 and a closing one
            // at 12 give a span from 5 to 9.
            val start = StringSearch.indexOf(text, StringResolver.decode("", ""), 0, false)
            val end = StringSearch.indexOf(text, StringResolver.decode("", ""), 0, false) - 3
            // replace removes every occurrence of each token, not only the first pair.
            text = text.replace(StringResolver.decode("", ""), "")
            text = text.replace(StringResolver.decode("", ""), "")
            map[start] = end
        }

        val spannable = SpannableString(text)
        for (entry in map.entries) {
            // The color comes from the context argument, while the string itself was read from
            // hostContext.
            val color = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFBB33))
            // setSpan throws if the end falls before the start or past the text length. With
            // INCLUSIVE_INCLUSIVE, text inserted at either edge also takes the color.
            spannable.setSpan(color, entry.key, entry.value, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return spannable
    }

    object FireTvHintDialogFactory {

        @JvmStatic
        fun create(context: Context): FireTvHintDialog {
            val dialog = FireTvHintDialog(context)
            // The content must be set before findViewById. Each !! below fails at once if the
            // layout lacks that id.
            dialog.setContentView(R.layout.dialog_fire_tv_hint_setting)

            val context = dialog.hostContext
            val step1 = dialog.findViewById<TextView>(R.id.tv_step1)!!
            step1.text = dialog.buildHighlightedText(
                R.string.fire_tv_connection_1,
                context
            )

            val step2 = dialog.findViewById<TextView>(R.id.tv_step2)!!
            step2.text = dialog.buildHighlightedText(
                R.string.fire_tv_connection_2,
                context
            )

            val step3 = dialog.findViewById<TextView>(R.id.tv_step3)!!
            step3.text = dialog.buildHighlightedText(
                R.string.fire_tv_connection_3,
                context
            )

            val step4 = dialog.findViewById<TextView>(R.id.tv_step4)!!
            step4.text = dialog.buildHighlightedText(
                R.string.fire_tv_connection_4,
                context
            )

            val close = dialog.findViewById<ImageView>(R.id.iv_close)!!
            close.setOnClickListener(MultiClickListener(dialog, 15))

            val feedback = dialog.findViewById<AppCompatTextView>(R.id.btn_feedback)!!
            feedback.setOnClickListener(ClickRouter(dialog, 14))

            // With a null window, all the bottom-sheet settings are skipped.
            dialog.window?.run {
                setBackgroundDrawableResource(R.color.transparent)
                val params = attributes
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                setWindowAnimations(R.style.dialog_bottom_in)
                // Assigning attributes back makes the window apply the changed gravity and width.
                attributes = params
            }
            return dialog
        }
    }
}
