/*
 * Implements two key listeners chosen by kind. Kind 1, on the Fire TV keyboard screen, finishes
 * the activity on Enter or key code 84 and sends a delete message on a Delete press. Any other
 * kind serves an IR check fragment, where Back either stops a running check or leaves the page.
 */
package app.tasks3

import android.view.KeyEvent
import android.view.View
import app.binding.LoadingBinding
import app.cast.NetworkClient
import app.resolve.StringResolver
import app.cast.ui.IrCheckFragment
import remote.control.tv.universal.forall.roku.activity.FireTVKeyboardInputActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity

class KeyHandler(
    val owner: Any,
    val kind: Int
) : View.OnKeyListener {
    override fun onKey(v:View?, code:Int, evt:KeyEvent):Boolean {
        return when (kind) {
            1 -> {
                val activity = owner as FireTVKeyboardInputActivity
                var consumed = false
                // This check does not look at the action, so both the down and up events of these
                // keys finish the activity and are consumed.
                if (code == KeyEvent.KEYCODE_ENTER || code == 84) {
                    activity.finish()
                    consumed = true
                } else if (code == KeyEvent.KEYCODE_DEL && evt.action == KeyEvent.ACTION_DOWN) {
                    activity.deleteSent = true
                    val logTag = NetworkClient.logTag
                    NetworkClient.Singleton.getInstance().sendMessage(StringResolver.decode("", ""))
                }
                consumed
            }
            else -> {
                val fragment = owner as IrCheckFragment
                var result = false
                // Back is consumed only on ACTION_DOWN. If a check is running, Back stops its
                // animator and animation and refreshes the views. Otherwise it returns the guide
                // to page 0 and clears pendingLayoutParams.
                if (evt.action == KeyEvent.ACTION_DOWN && code == KeyEvent.KEYCODE_BACK) {
                    if (fragment.isChecking) {
                        fragment.isChecking = false
                        fragment.progressAnimator?.cancel()
                        (fragment.binding as LoadingBinding).animationView.cancelAnimation()
                        fragment.updateViewState()
                    } else {
                        if (fragment.activity is GuideActivity) {
                            (fragment.activity as GuideActivity).showPage(0, true)
                        }
                        fragment.pendingLayoutParams = null
                    }
                    result = true
                }
                result
            }
        }
    }
}
