/*
 * Click handler for two round remote keys. Mode 0 runs the activity guard and tracker setup, then
 * checks a cached flag: if it is true, it counts toward an ad and opens the number dialog. Any
 * other mode sends a channel-select command matched against entriesH. Both modes then log a click
 * event, and log a second event only when BillingSupport reports support.
 */
package app.listeners

import app.billing.BillingSupport
import app.events.EventLogger
import app.guard.ActivityGuard
import app.rate.FilterUtils
import app.strings.StringTable
import strings.StringResolver
import app.tracking.TrackerInitializer
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class RemoteControlKeyListener(
    val activity: RemoteControlActivity, val mode:Int):
    RoundKeyView.OnKeyClickListener{
    override fun onKeyClick() {
        when(mode){
            0->{
                // The guard check and tracker setup run on every mode-0 click, before the cached
                // flag is checked.
                ActivityGuard.check(activity)
                TrackerInitializer.init(activity)

                // Only an explicit true passes this check. A missing entry (null) or false skips
                // both the ad count and the dialog, but the logging below still runs.
                if (activity.boolCache.get(StringResolver.resolve("", "")) == true) {
                    activity.countAndShowAd()
                    activity.showNumberDialog()
                }
                EventLogger.log(activity, StringResolver.resolve("", ""),
                    StringResolver.resolve("", ""))
                val param = StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                if(BillingSupport.isSupported(activity)){
                    EventLogger.log(activity, StringResolver.resolve("", ""), param)
                }
            }
            else->{
                activity.handleChannelSelect(StringResolver.resolve("", ""),
                    FilterUtils.findMatch(activity.channelList, StringTable.entriesH))
                EventLogger.log(activity, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                val param = StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                if(BillingSupport.isSupported(activity)) {
                    EventLogger.log(activity, StringResolver.resolve("", ""), param)
                }
            }
        }
    }
}
