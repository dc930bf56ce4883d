/*
 * Watches the search screen's scroll view across layout passes. While visible is set, a pass
 * records the view's measured height in pendingCode and clears the flag. Later passes compare the
 * new height against the recorded one and scroll to the bottom when the view has become shorter.
 * Both branches log their values.
 */
package app.listeners

import android.view.View
import android.view.ViewTreeObserver
import app.binding.SearchLayoutBinding
import strings.StringResolver
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.activity.FBActivity

class FBLayoutListener(val activity: FBActivity):ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        val context = activity
        if(context.visible){
            context.visible = false;
            context.pendingCode = (context.binding as SearchLayoutBinding).scrollView.measuredHeight
            CommonUtils.logActivity(StringResolver.resolve("", "") +
                    "${context.visible},${context.pendingCode}")
        }else{

            val measuredHeight = (context.binding as SearchLayoutBinding).scrollView.measuredHeight
            CommonUtils.logActivity(StringResolver.resolve("", "") +
                    "${context.visible},${context.pendingCode},${measuredHeight}")
            // For example, if 800 was recorded and the height is now 500, the view scrolls fully
            // down; a height of 800 or more does nothing. pendingCode is not updated here, so
            // later passes compare against the recorded height until visible is set again.
            if(measuredHeight < context.pendingCode){

                CommonUtils.logActivity(StringResolver.resolve("", ""))
                (context.binding as SearchLayoutBinding).scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    }
}
