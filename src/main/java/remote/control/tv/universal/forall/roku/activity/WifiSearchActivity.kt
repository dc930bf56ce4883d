/*
 * Hosts a two-step Wi-Fi setup flow in one fragment container, with step 0 showing a
 * WifiNoticeFragment and step 1 a WifiSearchFragment. initListeners reads launch extras and a
 * stored preference, then picks the first step unless the step was restored from saved state.
 * showStep swaps fragments with slide animations, and Back moves from step 1 to step 0 only when
 * back navigation is allowed. The activity also checks the app signature at creation, forwards a
 * purchase result to EditRemoteActivity, and reports location permission results through a
 * CallbackAdapter. WifiSearchLauncher builds the launch Intent.
 */
package remote.control.tv.universal.forall.roku.activity

import strings.StringResolver
import ad.providers.WifiSearchNativeCard
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.AdActivity2
import app.base.BaseFragment
import app.binding.FrameBinding
import guard.SecurityGuard
import app.cast.ui.WifiNoticeFragment
import app.cast.ui.WifiSearchFragment
import model.BrandInfo
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import signature.SignatureCheck
import state.DeviceTypes
import app.rate.ImmersiveMode
import app.dispatch.CallbackAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import java.util.Arrays
import java.util.Locale


class WifiSearchActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {
    var fromShortcut: Boolean = false
    var showTutorial: Boolean = false
    var sourceType: Int? = null
    var brandInfo: BrandInfo? = null
    var fromRemoteSetup: Boolean = false
    /**
     * True when currentStep came from saved state, so initListeners keeps it instead of
     * recomputing it.
     */
    var restored: Boolean = false
    /**
     * Read from preferences; when false, the flow starts on the search step and going back
     * finishes the activity.
     */
    var backNavigable: Boolean = false
    /**
     * 0 selects the notice fragment and 1 the search fragment; any other value commits a
     * transaction that adds no fragment.
     */
    var currentStep: Int = 0
    /**
     * Each fragment is created once and reused on every later visit to its step.
     */
    var firstFragment: WifiNoticeFragment? = null
    var secondFragment: WifiSearchFragment? = null
    var currentFragment: BaseFragment<*>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_search
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_wifi_search, null, false)
        val layout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
        // The container is the only required child; if it is missing, the exception message ends
        // with its resource name.
        if (layout == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_container)
            throw NullPointerException(StringResolver.o("", "") + resourceName)
        }
        return FrameBinding(view as ConstraintLayout, layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var index = 0
        // Saved state supplies the step that was shown before recreation, and restored records
        // whether it did.
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt(StringResolver.o("", ""))
            restored = true
        } else {
            restored = false
        }
        super.onCreate(savedInstanceState)
        // Compares part of the app signature with the expected bytes
        try {
            // Only characters 89 to 119 of the signature string are compared.
            val signature = SignatureCheck.getSignature(this).substring(89, 120)
            val bytes = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Depending on the parity of the clock, only a random-length prefix is compared;
            // otherwise the whole arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureCheck.random.nextInt(0, bytes.size / 2)
                var result = 0
                while (true) {
                    // Passing limit means every sampled byte matched; 134217728 equals 0x8000000,
                    // the only result the xor test below accepts, while a mismatch leaves 16 and
                    // fails.
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        SecurityGuard.check(this)
    }

    override fun initListeners() {
        setupAdListener()
        ImmersiveMode.applyImmersive(window)

        // False whenever ads are not allowed; otherwise it is whatever showAdIfNeeded returns.
        val isAdShown = if (!isAdAllowed()) {
            false
        } else {
            showAdIfNeeded(this, "")
        }

        fromShortcut = intent?.extras?.getBoolean(StringResolver.o("", ""), false) ?: false
        showTutorial = intent?.extras?.getBoolean(StringResolver.o("", ""), false) ?: false
        // Stays null when there are no extras, and is -1 when the extras lack the key.
        sourceType = intent?.extras?.getInt(StringResolver.o("", ""), -1)
        brandInfo = intent?.extras?.getParcelable(StringResolver.o("", ""))
        fromRemoteSetup = intent?.extras?.getBoolean(StringResolver.o("", "")) ?: false

        backNavigable = PrefsCache.getBoolean3(this, StringResolver.o("", ""), true)

        val show = backNavigable
        if (!restored) {
            // A fresh start opens step 0 when backNavigable is true and step 1 when it is false;
            // for example, false xor true gives true, which maps to 1.
            currentStep = (show xor true).asInt()
        }

        // Sets the shared flag only when the flow opens directly on the search step while an ad
        // was shown.
        if (currentStep == 1 && isAdShown) {
            autoStarted = true
        }

        showStep(enterLeft = false)
    }

    fun setStep(step: Int, enterLeft: Boolean) {
        // A backward move is refused when back navigation is disabled, so the activity finishes
        // instead of changing step.
        if (enterLeft && !backNavigable) {
            finish()
            return
        }
        currentStep = step
        showStep(enterLeft)
    }

    fun showStep(enterLeft: Boolean) {
        // enterLeft slides the new fragment in from the left, as on Back; forward moves slide in
        // from the right.
        val enterRes = if (enterLeft) R.anim.slide_in_left_true else R.anim.slide_in_right_true
        val exitRes = if (enterLeft) R.anim.slide_out_right_true else R.anim.slide_out_left_true

        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(enterRes, exitRes)
            when (currentStep) {
                0 -> {
                    if (firstFragment == null) {
                        val noticeFragment = WifiNoticeFragment()
                        // Arguments are built only when the fragment is first created, so later
                        // changes to these fields do not reach a reused fragment.
                        noticeFragment.arguments = Bundle().apply {
                            putBoolean(StringResolver.o("", ""), showTutorial)
                        }
                        firstFragment = noticeFragment
                    }
                    firstFragment?.let {
                        replace(R.id.fragment_container, it)
                    }
                    currentFragment = firstFragment
                }
                1 -> {
                    if (secondFragment == null) {
                        val searchFragment = WifiSearchFragment()
                        val args = Bundle().apply {
                            putBoolean(StringResolver.o("", ""), showTutorial)
                            putBoolean(StringResolver.o("", ""), fromShortcut)
                            sourceType?.let { putInt(StringResolver.o("", ""), it) }
                            putParcelable(StringResolver.o("", ""), brandInfo)
                            putBoolean(StringResolver.o("", ""), fromRemoteSetup)
                        }
                        searchFragment.arguments = args
                        secondFragment = searchFragment
                        // Cleared once it has been passed to the search fragment, so a notice
                        // fragment created after this point gets false.
                        showTutorial = false
                    }
                    secondFragment?.let {
                        replace(R.id.fragment_container, it)
                    }
                    currentFragment = secondFragment
                }
            }
            commit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always consumes the key: from step 1 with back navigation allowed it returns to
            // step 0 with a left slide, and otherwise it finishes.
            if (backNavigable && currentStep >= 1) {
                currentStep--
                showStep(enterLeft = true)
            } else {
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases this activity from the shared native card after the base teardown.
        WifiSearchNativeCard.instance.release(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a purchase result for resultDefault, and only while the search fragment is
        // the current one.
        if (requestCode == PayHotBrandActivity.resultDefault && resultCode == PayHotBrandActivity.resultPurchased) {
            val fragment = currentFragment
            if (fragment is WifiSearchFragment) {
                val activity = fragment.activity ?: return
                // Falls back to DeviceTypes.editingDevice when the fragment has no device; if both
                // are null, nothing happens.
                if (fragment.deviceInfo == null) {
                    fragment.deviceInfo = DeviceTypes.editingDevice
                }
                val deviceInfo = fragment.deviceInfo ?: return
                // Opens EditRemoteActivity with mode 2, the fragment's TV mode and its remote
                // name, then finishes the fragment's host activity.
                EditRemoteActivity.launch(activity, deviceInfo, 2, fragment.isTvMode, fragment.remoteParams?.name)
                activity.finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the step so that onCreate can restore it after recreation.
        outState.putInt(StringResolver.o("", ""), currentStep)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val handler = CallbackAdapter(this, 18)
        // For request 10001, reports success only when no permission was denied, so an empty
        // result also counts as success.
        if (10001 == requestCode) {
            val deniedList = ArrayList<String>(permissions.size)
            val permittedList = ArrayList<String>(permissions.size)
            grantResults.indices.forEach { i ->
                val permission = permissions[i]
                // A result code other than granted or denied is added to neither list.
                when (grantResults[i]) {
                    PackageManager.PERMISSION_GRANTED -> permittedList.add(permission)
                    PackageManager.PERMISSION_DENIED -> deniedList.add(permission)
                }
            }
            if (deniedList.size == 0) {
                handler.updateLocationState(true)
            } else {
                handler.updateLocationState(false)
            }
        }
    }

    private fun Boolean.asInt(): Int {
        return if (this) 1 else 0
    }

    companion object {
        /**
         * Shared across all instances; set in initListeners when the flow starts on search with an
         * ad shown.
         */
        @JvmField
        var autoStarted = false
    }

    object WifiSearchLauncher {
        @JvmStatic
        fun launch(activity: Activity, brand: BrandInfo?, withExtras: Boolean, showTutorial: Boolean) {
            val intent = Intent(activity, WifiSearchActivity::class.java)
            val extras = Bundle()
            extras.putBoolean(StringResolver.o("", ""), withExtras)
            extras.putParcelable(StringResolver.o("", ""), brand)
            val typeKey = StringResolver.o("", "")

            // -1 without a brand, 0 for a brand without a known type
            val actionType: Int = if (brand == null) {
                -1
            } else {
                // Matches on the name upper-cased in the default locale; each hash case is
                // confirmed by an equality check, so a hash collision gives 0.
                val upperCase = brand.name?.uppercase(Locale.getDefault())
                if (upperCase != null) {
                    when (upperCase.hashCode()) {
                        -1712043046 -> if (upperCase == StringResolver.o("", "")) 1 else 0
                        2427 -> if (upperCase == StringResolver.o("", "")) 4 else 0
                        2521191 -> if (upperCase == StringResolver.o("", "")) 3 else 0
                        2551079 -> if (upperCase == StringResolver.o("", "")) 2 else 0
                        else -> 0
                    }
                } else {
                    0
                }
            }
            extras.putInt(typeKey, actionType)
            extras.putBoolean(StringResolver.o("", ""), showTutorial)

            // The brand, the flags and actionType all travel as Intent extras read by
            // initListeners.
            intent.putExtras(extras)
            activity.startActivity(intent)
        }
    }
}
