/*
 * Builds a non-cancelable, full-width loading dialog that plays a looping Lottie animation. Create
 * it through Factory.create, which sets the layout and finds the animation view, then starts the
 * animation before returning the dialog.
 */
package app.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import strings.StringResolver
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import remote.control.tv.universal.forall.roku.R

internal class LoadingDialog(activity: FragmentActivity) : Dialog(activity) {
    val hostContext: Context = activity

    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {
        private const val style = 0
    }

    object Factory {
        fun create(activity: FragmentActivity): LoadingDialog {
            val dialog = LoadingDialog(activity)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_loading)
            // The layout must contain R.id.loading, or the !! throws before the try block is
            // reached.
            val animation = dialog.findViewById<LottieAnimationView>(R.id.loading)!!
            try {
                // Software rendering is forced only on API 23 exactly; other versions keep
                // Lottie's default mode.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    animation.setRenderMode(RenderMode.SOFTWARE)
                }
                animation.enableMergePathsForKitKatAndAbove(true)
                animation.setRepeatCount(ValueAnimator.INFINITE)
                animation.setAnimation(StringResolver.decode("", ""))
                animation.playAnimation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dialog
        }
    }
}
