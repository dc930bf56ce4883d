package remote.control.tv.universal.forall.roku.activity

import am.DeviceTypes
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.binding.SplashBinding
import app.handlers.RunnableTask
import app.listeners.DispatchTask
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver
import ui.clicks.ClickRouter

/**
 * Launcher screen: counts the app start, runs the loading bar, then goes on: on the first run to
 * the guide (GuideActivity) or the explain pages (ExplainActivity), else to MainActivity.
 */
class SplashActivity : BaseActivity<ViewBinding>() {

    /** Set by AppOpenManager once the app-open ad is loaded. */
    var readyToShow = false

    private val goOn = Runnable { goOn() }

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var id = R.id.animated_view
        val animatedView = ViewBindings.findChildViewById<View>(view, R.id.animated_view)
        if (animatedView != null) {
            id = R.id.side_view
            val sideView = ViewBindings.findChildViewById<View>(view, R.id.side_view)
            if (sideView != null) {
                return SplashBinding(view as ConstraintLayout, animatedView, sideView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun initViews() {
        // one more app start (app_open_time)
        DispatchTask(this, 2).run()
    }

    override fun initListeners() {
        val binding = binding as SplashBinding
        // the widths are known once laid out
        binding.sideView.post(RunnableTask(this, 13))
        if (!isFirstRun()) {
            binding.rootView.setOnClickListener(ClickRouter(this, 12))
        }
        binding.rootView.postDelayed(goOn, SPLASH_TIME)
    }

    private fun isFirstRun(): Boolean = PrefsCache.getBoolean3(this, KEY_NEW_USER, true)

    private fun goOn() {
        if (isFinishing) return
        if (isFirstRun()) {
            PrefsCache.putBoolean3(this, KEY_NEW_USER, false)
            if (DeviceTypes.isTablet(this)) {
                GuideActivity.start(this, true, true)
            } else {
                startActivity(Intent(this, ExplainActivity::class.java))
            }
        } else {
            MainActivity.launch(this, 1, false)
        }
        finish()
    }

    override fun onDestroy() {
        (binding as SplashBinding?)?.let {
            it.rootView.removeCallbacks(goOn)
            it.animatedView.clearAnimation()
        }
        super.onDestroy()
    }

    companion object {
        /** BaseApp starts BackgroundService only once this is false. */
        const val KEY_NEW_USER = "key_new_user"
        const val SPLASH_TIME = 2000L
    }
}
