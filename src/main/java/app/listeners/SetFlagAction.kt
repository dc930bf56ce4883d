/*
 * Callback that sets the activity's finishOnStop flag when invoked.
 */
package app.listeners

import remote.control.tv.universal.forall.roku.activity.FBActivity

class SetFlagAction(val activity: FBActivity) : Function0<Unit> {

    override fun invoke() {

        activity.finishOnStop = true
    }
}
