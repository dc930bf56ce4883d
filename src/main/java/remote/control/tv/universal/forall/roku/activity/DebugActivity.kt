/*
 * Builds a debug screen whose view binding is assembled by hand from the inflated layout and whose
 * RecyclerView lists a fixed set of labelled rows, each pairing a boolean flag with its own
 * listener. initListeners runs the setup in one order: it wires the send button, fills menuItems,
 * restores one of three radio buttons from a stored string preference, attaches the radio group's
 * change listener, and only then hands the finished list to DebugAdapter. Because the group
 * listener is attached after the restore, setting the initial check does not reach it. The
 * activity reports through isAdAllowed that ads are not allowed here.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import feedback.reason.ClickListener2
import app.ui2.DebugAdapter
import app.base.AdActivity2
import app.binding.RadioSettingsBinding
import ui.clicks.ClickHandler
import config.AdConfig2
import app.rate.DeviceInfo
import app.feedback.FeedbackLauncher
import app.listeners.DebugAdsClickListener
import app.listeners.DebugFlagSwitchListener
import app.listeners.DebugLogClickListener
import app.listeners.DebugOptionSwitchListener
import app.listeners.DebugOptionsClickListener
import app.listeners.DebugPreferenceSwitchListener
import app.listeners.DebugPrefsClickListener
import app.listeners.DebugRadioListener
import app.listeners.DebugRefreshClickListener
import app.listeners.DebugSettingsClickListener
import app.listeners.DebugSwitchListener
import app.listeners.DebugSwitchListener2
import app.listeners.DebugSwitchListener3
import app.listeners.DebugSwitchListener4
import app.listeners.DebugSwitchWithVisibilityListener
import app.listeners.DebugToggleSwitchListener
import app.listeners.DebugUiOpenListener
import app.listeners.MoreClickListener
import app.listeners.PurchaseQueryClickListener
import app.listeners.SwitchListener
import app.listeners.SwitchStateListener
import app.prefs.SettingsStore
import report.FeedbackReporter
import strings.StringResolver

import remote.control.tv.universal.forall.roku.R

/**
 * The base class types binding as plain ViewBinding, so each use below casts it to
 * RadioSettingsBinding. Those casts hold only because createBinding returns that type, and
 * changing one means changing the other.
 */
class DebugActivity : AdActivity2<ViewBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Rows for DebugAdapter in display order. The list is only appended to in initListeners and
     * never cleared, so running that setup a second time on the same instance would list every row
     * twice. The element type allows null, though no null row is added here.
     */
    val menuItems = ArrayList<DebugAdapter.DebugItem?>()

    override fun isAdAllowed(): Boolean {
        return false
    }

    /**
     * Must name the same layout that createBinding inflates; the two are kept in step by hand.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_debug
    }

    /**
     * Inflates with no parent, so the returned root is the layout's own top view, which must be a
     * NestedScrollView for the cast at the end. Views are looked up one by one in a fixed order.
     * Some are fetched only to prove they exist and are then dropped, while eight, counting the
     * root, go into the binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(
            R.layout.activity_debug,
            null,
            false
        )
        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.a
        // return@run leaves only this block, while a complete pass returns from createBinding
        // itself. The lines after the block therefore run only when a lookup came back null and id
        // still holds that view's id.
        run {
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.adaptive_banner
            ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@run
            id = R.id.android
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.b
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.back
            val iconImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.c
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.defaulttv
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.firetv
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.ll_content
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.roku
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.roku_remote
            val radioOne = ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.samsung
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.samsung_remote
            val radioTwo = ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.send_test
            val sendTest = ViewBindings.findChildViewById<Button>(view, id) ?: return@run
            id = R.id.sony
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.test_recyclerview
            val optionList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.title_text
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.universal_remote
            val radioThree = ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.vizio
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run
            id = R.id.wifi_brand
            ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@run
            id = R.id.wifi_remote
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@run
            // The radio groups adaptive_banner and wifi_brand, the content layout, the title and
            // most single radio buttons are checked but not stored. Only the back icon, three
            // radio buttons, the send button, the list and the wifi_remote group are kept.
            return RadioSettingsBinding(
                view as NestedScrollView,
                iconImage,
                radioOne,
                radioTwo,
                sendTest,
                optionList,
                radioThree,
                radioGroup
            )
        }
        // getResourceName turns the numeric id into its qualified resource name, so the exception
        // message identifies the missing view by name rather than by number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    /**
     * Sends a feedback report through FeedbackLauncher with four pieces: a description from
     * StringResolver, the app name, device details and the current AdConfig2 value.
     */
    class FeedbackSender : FeedbackReporter() {
        /**
         * The context is cast to Activity for DeviceInfo, so passing an application or service
         * context throws ClassCastException. A null config, or a null value inside it, is sent as
         * an empty string.
         */
        fun submitReport(context: Context, launcher: FeedbackLauncher) {
            val description = StringResolver.decode("", "")

            launcher.submitFeedback(
                description,
                context.getString(R.string.app_name),
                DeviceInfo.helper.getDeviceInfo((context as Activity)),
                (AdConfig2.config?.value ?: "")
            )
        }
    }

    /**
     * Calls the base setup first. The adapter is created last with the same menuItems instance, so
     * it sees all 21 rows; a row added after that point is not guaranteed to show until the
     * adapter is notified.
     */
    override fun initListeners() {
        super.initListeners()
        (binding as RadioSettingsBinding).sendTest.setOnClickListener(ClickHandler(this, 6))
        // Rows appear in the order they are added. Across this list the boolean is true on each
        // row whose listener class name contains Switch and false on the others. Only this first
        // row and the last one build their listener without the activity.
        menuItems.add(DebugAdapter.DebugItem(StringResolver.decode("", ""), true, SwitchStateListener()))
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                SwitchListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugSwitchListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugOptionsClickListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugUiOpenListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugSwitchWithVisibilityListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugPreferenceSwitchListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                PurchaseQueryClickListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugSwitchListener2(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugFlagSwitchListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugMenuClickListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugOptionSwitchListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugToggleSwitchListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugSwitchListener3(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugPrefsClickListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugRefreshClickListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugLogClickListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                true,
                DebugSwitchListener4(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugAdsClickListener(this)
            )
        )
        menuItems.add(
            DebugAdapter.DebugItem(
                StringResolver.decode("", ""),
                false,
                DebugSettingsClickListener(this)
            )
        )
        menuItems.add(DebugAdapter.DebugItem(StringResolver.decode("", ""), false, MoreClickListener()))
        // Key and fallback for the stored remote choice, both taken from StringResolver; the
        // fallback is what getString is given for a missing entry.
        val key = StringResolver.decode("", "")
        val defaultValue = StringResolver.decode("", "")
        // Read while holding the SettingsStore class lock, so it cannot interleave with other code
        // that synchronizes on that same class object.
        val storedValue = synchronized(SettingsStore::class.java) {
            SettingsStore.getPrefs(this).getString(key, defaultValue)
        }
        (binding as RadioSettingsBinding).radioOne.isChecked = false
        (binding as RadioSettingsBinding).radioThree.isChecked = false
        (binding as RadioSettingsBinding).radioTwo.isChecked = false
        // Check the radio button that matches the stored value
        if (storedValue != null) {
            // All three buttons were cleared just above, so a null read or a value matching no
            // case leaves none checked. hashCode only narrows the choice; the equals test inside
            // each branch decides, so another string with the same hash checks nothing. The
            // mapping is not in order: 48 checks radioOne, 49 radioThree and 50 radioTwo.
            when (storedValue.hashCode()) {
                48 -> {
                    if (storedValue == StringResolver.decode("", "")) {
                        (binding as RadioSettingsBinding).radioOne.isChecked = true
                    }
                }

                49 -> {
                    if (storedValue == StringResolver.decode("", "")) {
                        (binding as RadioSettingsBinding).radioThree.isChecked = true
                    }
                }

                50 -> {
                    if (storedValue == StringResolver.decode("", "")) {
                        (binding as RadioSettingsBinding).radioTwo.isChecked = true
                    }
                }

            }
        }
        (binding as RadioSettingsBinding).radioGroup.setOnCheckedChangeListener(DebugRadioListener(this))
        (binding as RadioSettingsBinding).iconImage.setOnClickListener(ClickListener2(this, 10))
        (binding as RadioSettingsBinding).optionList.layoutManager = LinearLayoutManager(this)
        (binding as RadioSettingsBinding).optionList.adapter = DebugAdapter(this, menuItems)
    }
}
