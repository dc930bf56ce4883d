/*
 * Hosts the welcome flow in a single fragment container, with currentPage as the only step state.
 * initListeners calls swapFragments, which shows WelcomeFragment while currentPage is 0; once it
 * is 1 or more, it opens MainActivity and finishes. currentPage survives recreation through the
 * saved-instance bundle.
 */
package remote.control.tv.universal.forall.roku.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.FrameBinding
import app.cast.ui.WelcomeFragment
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

/**
 * Welcome screen: page 0 shows WelcomeFragment; its buttons move to page 1, which ends the
 * welcome and opens the main screen.
 */
class WelcomeActivity : AdActivity2<FrameBinding>() {

    var currentPage: Int = 0
    var welcomeFragment: WelcomeFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Restored before super.onCreate, so the value is already set when the base class's
            // onCreate runs.
            currentPage = savedInstanceState.getInt(StringResolver.resolve("", ""), 0)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_welcome

    override fun createBinding(): FrameBinding {
        val view = layoutInflater.inflate(R.layout.activity_welcome, null, false)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
            ?: throw NullPointerException(
                StringResolver.resolve("", "") + view.resources.getResourceName(R.id.fragment_container)
            )
        return FrameBinding(view as ConstraintLayout, container)
    }

    override fun initViews() {
    }

    override fun initListeners() {
        swapFragments(false)
    }

    fun swapFragments(enterLeft: Boolean) {
        // Any page from 1 up ends the welcome, and finish takes this screen off the back stack.
        if (currentPage >= 1) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        // Reuses the held fragment, else the one the fragment manager restored into the container,
        // else a new one, so a recreated screen does not build a second WelcomeFragment.
        val fragment = welcomeFragment
            ?: (supportFragmentManager.findFragmentById(R.id.fragment_container) as? WelcomeFragment)
            ?: WelcomeFragment()
        welcomeFragment = fragment
        val transaction = supportFragmentManager.beginTransaction()
        // The slide animation is set only when enterLeft is true; otherwise the replace runs
        // without animation.
        if (enterLeft) {
            transaction.setCustomAnimations(R.anim.slide_in_left_true, R.anim.slide_out_right_true)
        }
        transaction.replace(R.id.fragment_container, fragment).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads back.
        outState.putInt(StringResolver.resolve("", ""), currentPage)
    }
}
