/*
 * Bottom sheet that introduces either IR or Wi-Fi remotes, meant to be built through its factory
 * rather than the bare constructor. The factory sets the layout and logs an open event keyed by
 * onboarding and remote type. It then wires the close and start buttons to debounced listeners and
 * fills the image, title and description for the chosen remote type. The description goes through
 * formatText, which removes two resolved marker strings and bolds a delimited range. Start reports
 * through the callback and then dismisses; close only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.feedback.AppUtils
import da.EventLogger
import app.task.FontLoader
import app.ui.CustomTypefaceSpan
import strings.StringResolver
import java.util.Locale
import remote.control.tv.universal.forall.roku.R

class GuideDialog(
    activity: FragmentActivity,
    val isOnboarding: Boolean,
    val isIrRemote: Boolean,
    val callback: Callback
) : Dialog(activity) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    fun formatText(text: String): SpannableString {
        // The range is looked up in the text before the markers are removed, and it is applied
        // unchanged to the shortened result. A null range means no span at all; otherwise entries
        // 0 and 1 are the start and end offsets.
        val range: IntArray? = AppUtils.findDelimiterRange(text)

        val fxText = text.replace(StringResolver.decode("", ""), "")
            .replace(StringResolver.decode("", ""), "")

        val spannable = SpannableString(fxText)
        if (range != null) {
            // The bold font is loaded from resources on each call, and the span excludes text
            // typed at either edge.
            spannable.setSpan(
                CustomTypefaceSpan(
                    FontLoader.getFont(R.font.montserrat_bold, context),
                    StringResolver.decode("", "")
                ), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    override fun onStart() {
        super.onStart()

        // Same bottom-anchored, full-width styling as the other sheets, but the height explicitly
        // wraps its content.
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setWindowAnimations(R.style.dialog_bottom_in)
            window.attributes = attributes
        }
    }

    object Factory {

        /**
         * Only this path sets the content view and wires the views. Each !! lookup throws if the
         * layout lacks that id.
         */
        @JvmStatic
        fun create(
            activity: FragmentActivity,
            isOnboarding: Boolean,
            isIrRemote: Boolean,
            callback: Callback
        ): GuideDialog {

            val instance = GuideDialog(activity, isOnboarding, isIrRemote, callback)
            instance.setContentView(R.layout.dialog_guide)

            // Logged on every creation, before any show. The first value depends on onboarding and
            // the second on IR versus Wi-Fi.
            EventLogger.logEvent(
                instance.context,
                if (instance.isOnboarding)
                    StringResolver.decode("", "")
                else
                    StringResolver.decode("", ""),
                if (instance.isIrRemote)
                    StringResolver.decode("", "")
                else
                    StringResolver.decode("", "")
            )

            instance.findViewById<View>(R.id.close_img_bg)!!
                .setOnClickListener(GuideCloseListener(instance))

            instance.findViewById<AppCompatTextView>(R.id.btn_ok)!!.apply {
                // Locale.ROOT keeps the upper-cased label the same on every device locale,
                // avoiding cases such as the Turkish dotted i.
                text = instance.context.getString(R.string.start_now).uppercase(Locale.ROOT)

                setOnClickListener(GuideStartListener(instance))
            }

            val guideTitle: AppCompatTextView = instance.findViewById(R.id.guide_title)!!
            val guideDes: AppCompatTextView = instance.findViewById(R.id.guide_des)!!

            val guideImg: ImageView = instance.findViewById(R.id.img)!!

            // Uses the isIrRemote parameter, which is the same value stored on the instance.
            if (isIrRemote) {
                guideImg.setImageResource(R.drawable.ic_guide_ir)
                guideTitle.text = instance.context.getString(R.string.ir_remotes_1)
                guideDes.text = instance.formatText(
                    instance.context.getString(R.string.ir_remote_des_1)
                )
            } else {
                guideImg.setImageResource(R.drawable.ic_guide_wifi)
                guideTitle.text = instance.context.getString(R.string.smart_remotes_1)
                guideDes.text = instance.formatText(
                    instance.context.getString(R.string.smart_remotes_des_1)
                )
            }

            return instance
        }
    }

    interface Callback {
        fun onStartClicked()
    }
}
