/*
 * Keeps the onboarding dialog in step with the pager. On each selection it records the page,
 * highlights one of three indicators in blue while greying the others, and sets the action button
 * text. Pages 0 and 1 show the next label, and page 2 shows the OK label, matching the click
 * listener that finishes on page 2.
 */
package app.media

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import remote.control.tv.universal.forall.roku.R

class PageChangeListener(
    private val dialog: OnboardingDialog,
    private val page0Indicator: View,
    private val page1Indicator: View,
    private val page2Indicator: View,
    private val actionText: TextView,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Stored first, so that NextPageClickListener sees the page the user is actually on.
        dialog.currentPage = position
        val context = dialog.hostContext
        when (position) {
            0 -> {
                page0Indicator.setBackgroundResource(R.drawable.shape_blue)
                page1Indicator.setBackgroundResource(R.drawable.shape_grey)
                page2Indicator.setBackgroundResource(R.drawable.shape_grey)
                actionText.text = context.getString(R.string.rp_next)
            }

            1 -> {
                page0Indicator.setBackgroundResource(R.drawable.shape_grey)
                page1Indicator.setBackgroundResource(R.drawable.shape_blue)
                page2Indicator.setBackgroundResource(R.drawable.shape_grey)
                actionText.text = context.getString(R.string.rp_next)
            }

            2 -> {
                page0Indicator.setBackgroundResource(R.drawable.shape_grey)
                page1Indicator.setBackgroundResource(R.drawable.shape_grey)
                page2Indicator.setBackgroundResource(R.drawable.shape_blue)
                actionText.text = context.getString(R.string.action_ok)
            }

            else -> {}
        }
    }
}
