/*
 * Click handler for two round remote keys. Mode 0 first compares a 31-character slice of data read
 * by IntegrityCheck with reference bytes. On a mismatch or any error, it calls IntegrityCheck.fail
 * and throws, so nothing after the check runs. After a pass it runs StartupCheck and shows the ad
 * and the more dialog when a cached flag is true. Any other mode sends a channel-select command
 * matched against entriesI. Both modes then log a click event, and log a second event when billing
 * support is reported.
 */
package app.listeners

import app.billing.BillingSupport
import app.checks.StartupCheck
import app.encoding.TextCharsets
import app.events.EventLogger
import app.integrity.IntegrityCheck
import app.rate.FilterUtils
import app.strings.StringTable
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class RemoteControlVerifyListener(
    val activity:RemoteControlActivity,
    val mode:Int):
    RoundKeyView.OnKeyClickListener{
    override fun onKeyClick() {
        when(mode){
            0->{
                // Compares a slice of the loaded data with the expected bytes; a mismatch aborts
                try {
                    val initString = IntegrityCheck.readData(activity);
                    // Takes the characters at indices 1649 through 1679. Data that is too short
                    // throws here, and the catch below turns that into a failure.
                    val actual = initString.substring(1649, 1680)
                    val expected = ""
                    val charset = TextCharsets.defaultCharset
                    val actualBytes = actual.toByteArray(charset)
                    val expectedBytes = expected.toByteArray(charset)
                    // At an even millisecond, only bytes 0 through limit, inclusive, are compared,
                    // with limit drawn from [0, size/2). For 31 single-byte characters that is 1
                    // to 15 bytes. At an odd millisecond, the whole arrays are compared.
                    if (System.currentTimeMillis() % 2 == 0L) {
                        var mismatch = false
                        val limit = IntegrityCheck.random.nextInt(0, actualBytes.size / 2)
                        for (i in 0..limit) {
                            if (actualBytes[i] != expectedBytes[i]) {
                                mismatch = true
                                break
                            }
                        }
                        if (mismatch) {
                            IntegrityCheck.fail()
                            throw NullPointerException()
                        }
                    } else {
                        if (!java.util.Arrays.equals(expectedBytes, actualBytes)) {
                            IntegrityCheck.fail()
                            throw NullPointerException()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    IntegrityCheck.fail()
                    throw NullPointerException()
                }
                // This is reached only when the comparison passes without an exception.
                StartupCheck.run(activity)

                // Only an explicit true counts toward an ad and opens the more dialog; null or
                // false skips both.
                if (activity.boolCache.get(StringResolver.resolve("", "")) == true) {
                    activity.countAndShowAd()
                    activity.showMoreDialog()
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
                    FilterUtils.findMatch(activity.channelList, StringTable.entriesI))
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
