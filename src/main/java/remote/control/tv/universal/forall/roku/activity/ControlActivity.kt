/*
 * Hosts a cast control screen that picks one of two fragments and one of three ad providers from
 * the launching intent. initListeners reads the extras, wires the header, places a fragment in
 * fragment_container and starts an ad that ends up in infoRow. onActivityResult with codes 100
 * swaps in the returned intent and reruns initListeners with intentRefreshed set, so the current
 * fragment is replaced rather than kept. onResume closes the screen whenever CastController
 * reports no connection.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.Activity
import guard.ActivityGuard
import monitor.ActivityMonitor
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import strings.StringResolver
import app.base.AdActivity2
import app.binding.MarqueeItemBinding
import app.cast.ui.MediaCastFragment
import app.cast.ui.PhotoCastFragment
import app.media.CastDialogs
import app.media.MediaItem
import app.rate.DebouncedClickListener
import app.feedback2.MultiClickListener
import app.util.CommonUtils
import ad.providers.InstanceAdProvider
import ad.providers.PromoAd
import ad.providers.SecondaryAdProvider
import ads.AdController
import tasks.DelayedTask
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.BackgroundService
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.widget.MarqueeTextView

@Suppress("DEPRECATION")
class ControlActivity : AdActivity2<MarqueeItemBinding>() {
    companion object Launcher2 {
        /**
         * Keys used to read the media item and autoplay flag back out of the intent and to forward
         * the media item to fragments.
         */
        val extraMediaKey = StringResolver.resolve("", "")
        val extraAutoPlayKey = StringResolver.resolve("", "")

        /**
         * Builds an explicit intent for ControlActivity that carries the media item and autoplay
         * flag, then starts it from the caller.
         */
        fun start(fragmentActivity: Activity, mediaItem: MediaItem?, autoPlay: Boolean?) {
            val intent = Intent(fragmentActivity, ControlActivity::class.java)
            intent.apply {
                putExtra(StringResolver.resolve("", ""), mediaItem)
                putExtra(StringResolver.resolve("", ""), autoPlay)
            }
            fragmentActivity.startActivity(intent)
        }
    }

    /**
     * Media type taken from the intent, -1 when the extra is missing; it is read only when
     * sourceType is above zero.
     */
    private var mediaTypeExtra: Int = 0

    /**
     * Above zero means the type comes from mediaTypeExtra; zero or the -1 default means it comes
     * from mediaItem, and the cast session is also marked active.
     */
    private var sourceType = 0
    private var autoPlay = false

    /**
     * Kept so the primary ad's onShown callback can restart rotation on the current
     * MediaCastFragment.
     */
    private var remoteFragment: MediaCastFragment? = null
    /**
     * True only from onActivityResult until the end of the initListeners call it triggers; while
     * true, both show methods skip their duplicate-tag check.
     */
    private var intentRefreshed: Boolean = false

    private var mediaItem: MediaItem? = null

    /**
     * Shows the primary ad in infoRow at once if it is already loaded; otherwise registers a
     * callback that shows it on load, then starts loading.
     */
    private fun loadAdPrimary() {
        val show: Boolean = InstanceAdProvider.getInstance().isLoaded()
        if (show) {
            // After the ad is shown, rotation on the remote fragment is stopped and restarted, but
            // only when the fragment is attached and its view is ready.
            InstanceAdProvider.getInstance().listener2 =
                object : AdController.Callback() {
                    override fun onShown() {
                        val fragment = remoteFragment
                        if (fragment != null && fragment.isAdded && fragment.isViewReady()) {
                            fragment.stopRotation()
                            fragment.startRotation()
                        }
                    }
                }
            InstanceAdProvider.getInstance().showIn(this, binding.infoRow)
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        } else {
            // The callback is registered before load, so a load that finishes right away still
            // reaches it.
            InstanceAdProvider.getInstance().listener2 =
                object : AdController.Callback() {
                    override fun onLoaded() {
                        val provider = InstanceAdProvider.getInstance()
                        provider.showIn(this@ControlActivity, binding.infoRow)
                    }
                }
            InstanceAdProvider.getInstance().load(this)
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        }
    }

    /**
     * Same load-or-show flow as loadAdPrimary for the secondary provider, without the rotation
     * restart.
     */
    private fun loadAdSecondary() {
        val show: Boolean = SecondaryAdProvider.getInstance().isLoaded()
        if (show) {
            SecondaryAdProvider.getInstance().showIn(this, binding.infoRow)
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        } else {
            SecondaryAdProvider.getInstance().listener2 =
                object : AdController.Callback() {
                    override fun onLoaded() {
                        val provider = SecondaryAdProvider.getInstance()
                        provider.showIn(this@ControlActivity, binding.infoRow)
                    }
                }
            SecondaryAdProvider.getInstance().load(this)
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        }
    }

    /**
     * Same load-or-show flow for the PromoAd provider.
     */
    private fun loadAdTertiary() {
        if (PromoAd.getInstance().isLoaded()) {
            PromoAd.getInstance().showIn(this, binding.infoRow)
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        } else {
            PromoAd.getInstance().listener2 = object : AdController.Callback() {
                override fun onLoaded() {
                    val provider = PromoAd.getInstance()
                    provider.showIn(this@ControlActivity, binding.infoRow)
                }
            }
            PromoAd.getInstance().load(this)
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        }
    }

    /**
     * Adds PhotoCastFragment unless a fragment with its tag already exists, so a recreated
     * activity does not stack a second copy; intentRefreshed bypasses the check so that new extras
     * replace the old fragment.
     */
    private fun showVideoFragment() {
        if (!intentRefreshed) {
            val fragments = supportFragmentManager.fragments
            var fragmentExists = false

            for (fragment in fragments) {
                if (StringResolver.resolve("", "") == fragment.tag) {
                    fragmentExists = true
                    break
                }
            }

            if (fragmentExists) {
                return
            }
        }

        // If fragment not exists, add it
        val fragment = PhotoCastFragment()
        val bundle = Bundle()

        // Arguments: the raw media extra forwarded under the same key, a flag that is true when
        // sourceType is above zero, and the autoplay extra, which defaults to false.
        bundle.apply {
            putSerializable(extraMediaKey, intent.getSerializableExtra(extraMediaKey))
            putBoolean(StringResolver.resolve("", ""), sourceType > 0)
            putBoolean(StringResolver.resolve("", ""), intent.getBooleanExtra(extraAutoPlayKey, false))
        }

        fragment.arguments = bundle

        // Add Fragment transaction if not exists
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment_container already holds before adding the new
        // fragment.
        transaction.replace(R.id.fragment_container, fragment, StringResolver.resolve("", ""))
        transaction.commit()
    }

    /**
     * Same duplicate check and replace as showVideoFragment, but for MediaCastFragment, which is
     * also kept in remoteFragment.
     */
    private fun showRemoteFragment() {
        if (!intentRefreshed) {
            var fragmentExists = false
            for (fragment in supportFragmentManager.fragments) {
                if (StringResolver.resolve("", "") == fragment.tag) {
                    fragmentExists = true
                    break
                }
            }

            if (fragmentExists) {
                return
            }
        }

        // When the media item was passed directly (sourceType zero or missing), the shared cast
        // session is flagged active before the fragment starts.
        if (sourceType <= 0) {
            CastController.instance.sessionState.active = true
        }
        remoteFragment = MediaCastFragment()

        val intent = this.intent
        val serializableExtra = intent.getSerializableExtra(extraMediaKey)
        // Carries both the autoPlay field and the raw autoplay extra under separate keys, plus the
        // same media and source flags as the video fragment.
        val bundle = Bundle().apply {
            putSerializable(extraMediaKey, serializableExtra)
            putBoolean(StringResolver.resolve("", ""), sourceType > 0)
            putBoolean(StringResolver.resolve("", ""), autoPlay)
            putBoolean(StringResolver.resolve("", ""), intent.getBooleanExtra(extraAutoPlayKey, false))
        }

        remoteFragment?.arguments = bundle

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, remoteFragment!!, StringResolver.resolve("", ""))
        transaction.commit()
    }

    override fun getLayoutId(): Int = R.layout.activity_control

    /**
     * Binds the layout by hand: each required view is looked up in turn while i2 holds the id
     * being checked, so the exception names the first missing view. For example, a layout without
     * cast_img fails with i2 equal to R.id.cast_img.
     */
    override fun createBinding(): MarqueeItemBinding {
        val inflate = layoutInflater.inflate(R.layout.activity_control, null, false)
        var i2 = R.id.back
        val imageView = ViewBindings.findChildViewById<View>(inflate, R.id.back) as ImageView?
        if (imageView != null) {
            val linearLayout = ViewBindings.findChildViewById<View>(inflate, R.id.banner_ad) as LinearLayout?
            i2 = R.id.banner_ad
            if (linearLayout != null) {
                val imageView2 = ViewBindings.findChildViewById<View>(inflate, R.id.cast_img) as ImageView?
                i2 = R.id.cast_img
                if (imageView2 != null) {
                    val frameLayout =
                        ViewBindings.findChildViewById<View>(inflate, R.id.fragment_container) as FrameLayout?
                    i2 = R.id.fragment_container
                    if (frameLayout != null) {
                        val imageView3 = ViewBindings.findChildViewById<View>(inflate, R.id.iv_switch) as ImageView?
                        i2 = R.id.iv_switch
                        if (imageView3 != null) {
                            val relativeLayout =
                                ViewBindings.findChildViewById<View>(inflate, R.id.ll_title) as RelativeLayout?
                            i2 = R.id.ll_title
                            if (relativeLayout != null) {
                                val findViewById = ViewBindings.findChildViewById<View>(inflate, R.id.title_bg)
                                i2 = R.id.title_bg
                                if (findViewById != null) {
                                    val marqueeTextView =
                                        ViewBindings.findChildViewById<View>(inflate, R.id.title_tv) as MarqueeTextView?
                                    i2 = R.id.title_tv
                                    if (marqueeTextView != null) {
                                        val controlBinding = MarqueeItemBinding(
                                            inflate as ConstraintLayout,
                                            imageView,
                                            linearLayout,
                                            imageView2,
                                            frameLayout,
                                            relativeLayout,
                                            findViewById,
                                            marqueeTextView)
                                        StringResolver.resolve("", "")
                                        return controlBinding
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            StringResolver.resolve("", "") + inflate.resources.getResourceName(
                i2
            )
        )
    }

    /**
     * Also called again from onActivityResult, so each step here, including the guard checks, the
     * service start and the ad load, runs once more for a refreshed intent.
     */
    override fun initListeners() {
        super.initListeners()

        ActivityGuard.check(this)
        ActivityMonitor.check(this)

        val instance = CastController.instance
        if (instance.enabled) {
            BackgroundService.start(this)
        }

        val intent = intent
        if (intent != null) {
            // Missing extras default to -1 for the ints and false for the flags, and mediaItem
            // becomes null.
            this.mediaTypeExtra =
                intent.getIntExtra(StringResolver.resolve("", ""), -1)
            this.mediaItem = intent.getSerializableExtra(
                extraMediaKey) as MediaItem?
            this.sourceType = getIntent().getIntExtra(StringResolver.resolve("", ""), -1)
            this.autoPlay = getIntent().getBooleanExtra(StringResolver.resolve("", ""), false)
            getIntent().getBooleanExtra(StringResolver.resolve("", ""), false)
        }

        binding.logoImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                finish()
            }
        })
        binding.arrowIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                CastDialogs.showConnectedDialog(this@ControlActivity, null)
            }
        })

        // MultiClickListener receives this activity and the value 8; what repeated taps do is
        // defined in that class.
        binding.headerLayout.setOnClickListener(MultiClickListener(this, 8))

        // Type 3 selects the video fragment, and any other type the remote fragment. At or below
        // zero, sourceType makes mediaItem decide, and a null mediaItem shows neither; otherwise
        // mediaTypeExtra decides, so a missing extra (-1) leads to the remote fragment.
        if (sourceType <= 0) {
            if (mediaItem != null) {
                if (mediaItem?.getMediaType() == 3) {
                    showVideoFragment()
                } else {
                    showRemoteFragment()
                }
            }
        } else if (mediaTypeExtra == 3) {
            showVideoFragment()
        } else {
            showRemoteFragment()
        }

        // Ads follow the same source rule: type 3 loads the secondary ad, type 1 the promo ad and
        // any other type the primary. Example: sourceType -1 with a mediaItem of type 1 shows the
        // remote fragment and loads PromoAd, while sourceType 2 with mediaTypeExtra 3 shows the
        // video fragment and loads the secondary ad.
        if (sourceType <= 0) {
            if (mediaItem != null) {
                if (mediaItem?.getMediaType() == 3) {
                    loadAdSecondary()
                } else if (mediaItem?.getMediaType() == 1) {
                    loadAdTertiary()
                } else {
                    loadAdPrimary()
                }
            }
        } else if (mediaTypeExtra == 3) {
            loadAdSecondary()
        } else if (mediaTypeExtra == 1) {
            loadAdTertiary()
        } else {
            loadAdPrimary()
        }

        binding.marqueeTitle.setMarqueeEnable(true)
        binding.marqueeTitle.text = instance.deviceName
        // Reset so that only the call made from onActivityResult skips the duplicate-tag check.
        intentRefreshed = false
    }

    /**
     * When the base class reports a closed ad, the infoRow container is shown again; onAdVisible
     * hides it.
     */
    override fun onAdClosedHook() {
        showAdView(binding.infoRow)
    }

    override fun onAdVisible() {
        hideAdView(binding.infoRow)
    }

    /**
     * Only request code 100 together with result code 100 counts. The returned intent replaces the
     * current one, and initListeners reruns with intentRefreshed set, so the fragment is rebuilt
     * from the new extras.
     */
    override fun onActivityResult(i2: Int, i3: Int, intent: Intent?) {
        super.onActivityResult(i2, i3, intent)
        if (i2 == 100 && i3 == 100) {
            setIntent(intent)
            intentRefreshed = true
            initListeners()
        }
    }

    /**
     * The DelayedTask is posted to infoRow before super.finish, so it runs later on the view's
     * queue rather than inside finish.
     */
    override fun finish() {
        binding.infoRow.post(DelayedTask(this, 6))
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on every resume. It restarts the background service when casting is enabled, then sets
     * the icon for a connected device, or with no connection sets the other icon and closes the
     * screen, so a connection lost while the screen was away ends this activity on return.
     */
    override fun onResume() {
        super.onResume()
        val instance = CastController.instance
        if (instance.enabled) {
            CommonUtils.log(StringResolver.resolve("", ""))
            BackgroundService.start(this)
        }
        if (instance.isConnected) {
            CommonUtils.log(StringResolver.resolve("", ""))
            binding.arrowIcon.setImageResource(R.drawable.ic_cast_connect)
            return
        }
        CommonUtils.log(StringResolver.resolve("", ""))
        binding.arrowIcon.setImageResource(R.drawable.ic_cast_connected)
        finish()
    }
}
