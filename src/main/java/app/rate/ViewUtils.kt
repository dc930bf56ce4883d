package app.rate

import android.view.LayoutInflater
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

object ViewUtils {
    @JvmStatic
    fun hide(view: View?) {
        view?.let {
            try {
                it.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun removeAllChildren(containerView: LinearLayout?) {
        containerView?.let {
            try {
                it.removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Inflates [layoutId] into [container] (attached when [attach]); the two strings name the caller for its logs. */
    @JvmStatic
    fun inflateLayout(tag: String, message: String, inflater: LayoutInflater, layoutId: Int, container: ViewGroup?, attach: Boolean): View =
        inflater.inflate(layoutId, container, attach)

    /** Takes [view] out of its parent, if it has one, so it can be added elsewhere. */
    @JvmStatic
    fun detachFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** [dp] in pixels on the screen of [context]. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
