package app.rate

import android.view.View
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
}
