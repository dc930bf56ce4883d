/*
 * Advances the onboarding pager by one page per debounced click. On page index 2, it dismisses the
 * dialog and then calls onFinish.
 */
package app.media

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.rate.DebouncedClickListener

class NextPageClickListener(
    val dialog: OnboardingDialog,
    val pager: ViewPager2
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        // currentPage is kept up to date by PageChangeListener, not by the pager itself.
        if (dialog.currentPage == 2) {
            dialog.dismiss()
            dialog.listener.onFinish()
        } else {
            pager.currentItem = dialog.currentPage + 1
        }
    }
}
