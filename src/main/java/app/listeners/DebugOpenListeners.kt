package app.listeners

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import app.binding.RadioSettingsBinding
import app.prefs.SettingsStore
import app.ui2.DebugAdapter
import billing.PurchaseStore
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.DebugActivity
import remote.control.tv.universal.forall.roku.activity.DebugAdsActivity
import remote.control.tv.universal.forall.roku.activity.DebugUiActivity

/** Debug menu row: opens the ads debug screen. */
class DebugOptionsClickListener(private val activity: DebugActivity) : DebugAdapter.DebugDefaultChoiceListener() {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, DebugAdsActivity::class.java))
    }
}

/** Debug menu row: opens the UI debug screen. */
class DebugUiOpenListener(private val activity: DebugActivity) : DebugAdapter.DebugDefaultChoiceListener() {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, DebugUiActivity::class.java))
    }
}

/** Debug menu row: shows the stored purchases. */
class PurchaseQueryClickListener(private val activity: DebugActivity) : DebugAdapter.DebugDefaultChoiceListener() {
    override fun onClick(view: View) {
        val purchases = PurchaseStore.loadPurchaseData().purchaseList
        Toast.makeText(activity, purchases?.joinToString() ?: "", Toast.LENGTH_LONG).show()
    }
}

/** The debug screen's radio group: the chosen button's value ("0", "1", "2") is stored, as DebugActivity reads it. */
class DebugRadioListener(private val activity: DebugActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val binding = activity.binding as RadioSettingsBinding
        val value = when (checkedId) {
            binding.radioOne.id -> "0"
            binding.radioThree.id -> "1"
            binding.radioTwo.id -> "2"
            else -> return
        }
        SettingsStore.putString3(activity, StringResolver.decode("", ""), value)
    }
}
