/*
 * Drives the feedback screen's problem menu. Each of the four subclasses binds the same four
 * buttons, in the same order, to one index and one problem string, and the shared onClick does the
 * work. A click checks the button at that index and unchecks the rest. It then records the problem
 * text on FBActivity and shows it in the form in place of the empty hint. Finally it marks the
 * popup closed and dismisses it.
 */
package app.listeners

import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.binding.SearchLayoutBinding
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.FBActivity

/**
 * One option of the feedback screen's problem menu: checks its own button, makes its text the
 * chosen problem and closes the menu.
 */
abstract class FbProblemOptionListener(
    private val buttons: Array<RadioButton?>,
    private val activity: FBActivity,
    private val index: Int,
    private val problemRes: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The index must match the button's slot in the array. For example,
        // FbCannotConnectOptionListener with index 2 checks cannotConnect and clears the other
        // three. Null buttons are skipped.
        for (i in buttons.indices) buttons[i]?.isChecked = i == index
        val problem = activity.getString(problemRes)
        activity.problem = problem
        val binding = activity.binding as SearchLayoutBinding
        binding.problem.text = problem
        binding.problem.setTextColor(ContextCompat.getColor(activity, R.color.dark_theme_textColorSecondary))
        binding.problemEmpty.visibility = View.GONE
        // The flag is cleared before the dismiss, so it already reads false while the popup
        // closes.
        activity.popupShowing = false
        activity.popupWindow?.dismiss()
    }
}

/**
 * The order notWork, someButtons, cannotConnect, others must stay the same in all four subclasses,
 * because indices 0 to 3 refer to it.
 */
class ModeClickListener(
    notWork: RadioButton?, someButtons: RadioButton?, cannotConnect: RadioButton?, others: RadioButton?,
    activity: FBActivity
) : FbProblemOptionListener(arrayOf(notWork, someButtons, cannotConnect, others), activity, 0, R.string.not_work_at_all)

class FbSomethingWrongOptionListener(
    notWork: RadioButton?, someButtons: RadioButton?, cannotConnect: RadioButton?, others: RadioButton?,
    activity: FBActivity
) : FbProblemOptionListener(arrayOf(notWork, someButtons, cannotConnect, others), activity, 1, R.string.somthing_wrong)

class FbCannotConnectOptionListener(
    notWork: RadioButton?, someButtons: RadioButton?, cannotConnect: RadioButton?, others: RadioButton?,
    activity: FBActivity
) : FbProblemOptionListener(arrayOf(notWork, someButtons, cannotConnect, others), activity, 2, R.string.cannot_connect)

class FbSomethingElseOptionListener(
    notWork: RadioButton?, someButtons: RadioButton?, cannotConnect: RadioButton?, others: RadioButton?,
    activity: FBActivity
) : FbProblemOptionListener(arrayOf(notWork, someButtons, cannotConnect, others), activity, 3, R.string.something_else)
