/*
 * Works as a pass-through screen that shows no ads. When its string extra matches a resolved
 * value, it picks the next screen from the device type and purchase state, sets a session flag,
 * logs two analytics events and finishes. Otherwise onCreate starts nothing and leaves it open
 * with its own layout.
 */
package remote.control.tv.universal.forall.roku.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import device.DeviceTypes
import events.EventLogger
import config.AppSettings
import app.base.AdActivity2
import databinding.ActivityNotificationBinding
import app.rate.BillingHelper
import utils.SessionFlags
import state.AppStateHolder
import state.AppStateKey
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R

class NotificationActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {

    override fun isAdAllowed(): Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or extra gives null, and Kotlin's == treats null safely, so the branch
        // is simply skipped.
        val action = intent?.getStringExtra(StringResolver.decode("", ""))
        if (StringResolver.decode("", "") == action) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            // TV boxes open GuideActivity with two boolean extras set to true. Other devices set
            // entryType to 8 and go to ExplainActivity if a purchase is found, or to
            // BrandListActivity otherwise.
            if (DeviceTypes.isTvBox(this)) {
                StringResolver.decode("", "")
                Intent(this, GuideActivity::class.java).apply {
                    putExtra(StringResolver.decode("", ""), true)
                    putExtra(StringResolver.decode("", ""), true)
                    startActivity(this)
                }
            } else {
                if (BillingHelper.isPurchased(this)) {
                    AppSettings.entryType = 8
                    StringResolver.decode("", "")
                    startActivity(Intent(this, ExplainActivity::class.java))
                } else {
                    AppSettings.entryType = 8
                    BrandListActivity.start(this, true, true)
                }
            }
            // Set after whichever navigation branch ran, so it holds for all three destinations.
            SessionFlags.isRunning = true

            EventLogger.logEvent(this, StringResolver.decode("", ""), StringResolver.decode("", ""))

            val selectedCity = AppStateHolder.instance.get(AppStateKey.CURRENT)
            // The current state value is appended to the event name, so each value logs under its
            // own name; a null value is appended as the text "null".
            val selectedCityTag = StringResolver.decode("", "") + selectedCity
            EventLogger.logEvent(this, selectedCityTag, StringResolver.decode("", ""))
            // Finishing right after starting the next screen keeps this one out of the back stack.
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_notification

    override fun initViews() {}

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_notification, null, false)
        if (view == null) {
            throw NullPointerException(StringResolver.decode("", ""))
        }
        val layout = view as FrameLayout
        // The same FrameLayout fills both constructor arguments, because the inflated root is
        // itself the view the binding exposes.
        val notificationBinding = ActivityNotificationBinding(layout, layout)
        StringResolver.decode("", "")
        return notificationBinding
    }

}
