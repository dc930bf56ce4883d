package app.listeners

import app.integrity.IntegrityGuard
import app.signature.SignatureGuard
import billing2.BillingHelper
import da.EventLogger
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
                    val initString = SignatureGuard.readSignature(activity);
                    val actual = initString.substring(1649, 1680)
                    val expected = ""
                    val charset = Charsets.UTF_8
                    val actualBytes = actual.toByteArray(charset)
                    val expectedBytes = expected.toByteArray(charset)
                    if (System.currentTimeMillis() % 2 == 0L) {
                        var mismatch = false
                        val limit = SignatureGuard.random.nextInt(0, actualBytes.size / 2)
                        for (i in 0..limit) {
                            if (actualBytes[i] != expectedBytes[i]) {
                                mismatch = true
                                break
                            }
                        }
                        if (mismatch) {
                            SignatureGuard.fail()
                            throw NullPointerException()
                        }
                    } else {
                        if (!java.util.Arrays.equals(expectedBytes, actualBytes)) {
                            SignatureGuard.fail()
                            throw NullPointerException()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    SignatureGuard.fail()
                    throw NullPointerException()
                }
                IntegrityGuard.verifySignature(activity)

                if (activity.boolCache.get(StringResolver.resolve("", "")) == true) {
                    activity.countAndShowAd()
                    activity.showMoreDialog()
                }
                EventLogger.log(activity, StringResolver.resolve("", ""),
                    StringResolver.resolve("", ""))
                val param = StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                if(BillingHelper.isSupported(activity)){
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
                if(BillingHelper.isSupported(activity)) {
                    EventLogger.log(activity, StringResolver.resolve("", ""), param)
                }
            }
        }
    }
}
