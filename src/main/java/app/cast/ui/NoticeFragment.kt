/*
 * Shows the notice screen before a remote test inside RemoteTestActivity. The arguments carry a
 * device name, a device count and a has-device flag; the flag picks which of two events is logged.
 * The count picks single or plural title and description text, and the start button advances the
 * activity's mode and asks it to show the next content fragment.
 */
package app.cast.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.binding.StartTestBinding
import display.DisplaySetup
import helpers.IntentUtil
import locale.LocaleSetup
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import strings.StringResolver
import app.rate.DebouncedClickListener
import java.util.Locale

class NoticeFragment : BaseFragment<StartTestBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): StartTestBinding {
        return StartTestBinding.bind(inflater.inflate(R.layout.fragment_test_notice, parent, false))
    }
    override fun getKey(): String {
        return StringResolver.resolve("", "")
    }

    override fun setupViews() {
        activity?.let { DisplaySetup.apply(it); LocaleSetup.apply(it) }
        // With no arguments all three values are null: the flag then counts as false, and the
        // texts below keep their layout defaults.
        val deviceName = arguments?.getString(StringResolver.resolve("", ""))
        val deviceCount = arguments?.getInt(StringResolver.resolve("", ""))
        val haveDevice = arguments?.getBoolean(StringResolver.resolve("", ""))

        IntentUtil.logEvent(
            activity, if (haveDevice == true) {
                StringResolver.resolve("", "")
            } else {
                StringResolver.resolve("", "")
            }
        )

        // Update step
        val remoteTestActivity = activity as RemoteTestActivity?
        remoteTestActivity?.step = 1

        // Update the text based on the device count
        if (deviceCount != null) {
            // A count of 3 formats notice_title_more with "3" and the name; a count of 1, or 0,
            // uses notice_title_single with only the name.
            if (deviceCount > 1) {
                binding.noticeTitle.text = String.format(
                    getString(R.string.notice_title_more),
                    deviceCount.toString(),
                    deviceName
                )
                binding.noticeDesc.text = getString(R.string.notice_des_more)
            } else {
                binding.noticeTitle.text = String.format(
                    getString(R.string.notice_title_single),
                    deviceName
                )
                binding.noticeDesc.text = getString(R.string.notice_des_single)
            }
        }
        // Locale.ROOT keeps upper-casing independent of the device locale, where rules such as the
        // Turkish dotted i would change the letters.
        binding.startTestButton.text = getString(R.string.start_testing).uppercase(Locale.ROOT)

        // The debounced listener ignores rapid repeat taps. mode is incremented before
        // showContentFragment is called, so that call sees the new value; a host that is not a
        // RemoteTestActivity makes the tap do nothing.
        binding.startTestButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                if (activity is RemoteTestActivity) {
                    val remoteTestActivity = activity as RemoteTestActivity
                    remoteTestActivity.binding.marqueeText.visibility = View.VISIBLE
                    remoteTestActivity.mode++
                    remoteTestActivity.showContentFragment()
                }
            }
        })
    }

    override fun setupListeners() {}
}
