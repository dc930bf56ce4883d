/*
 * Shows one cast fragment, picked by a CastType ordinal carried in the intent. start writes the
 * ordinal, initViews reads it back into castType, and initListeners adds the matching fragment
 * once. Photos and videos share CastMediaFragment, which gets the same ordinal in its arguments.
 */
package remote.control.tv.universal.forall.roku.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.FrameBinding
import app.cast.ui.CastMediaFragment
import app.cast.ui.MirrorFragment
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.fragment.AudioFragment
import strings.StringResolver

/**
 * Casting screen of one media kind: photos and videos (CastMediaFragment, told the kind by its
 * tab type), audio (AudioFragment) or screen mirroring (MirrorFragment).
 */
class CastsActivity : AdActivity2<FrameBinding>() {

    enum class CastType { PHOTO, VIDEO, AUDIO, SCREEN }

    var castType: CastType = CastType.PHOTO

    override fun getLayoutId(): Int = R.layout.activity_casts

    override fun createBinding(): FrameBinding {
        val view = layoutInflater.inflate(R.layout.activity_casts, null, false)
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
            ?: throw NullPointerException(
                StringResolver.resolve("", "") + view.resources.getResourceName(R.id.fragment_container)
            )
        return FrameBinding(view as ConstraintLayout, container)
    }

    override fun initViews() {
        // A missing extra gives PHOTO, and so does an out-of-range ordinal: for example, 7 with
        // four types falls back to PHOTO.
        val ordinal = intent.getIntExtra(StringResolver.resolve("", ""), CastType.PHOTO.ordinal)
        castType = CastType.values().getOrElse(ordinal) { CastType.PHOTO }
    }

    override fun initListeners() {
        // A fragment restored after recreation is kept rather than replaced.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return
        }
        val fragment: Fragment = when (castType) {
            CastType.PHOTO, CastType.VIDEO -> CastMediaFragment().apply {
                arguments = Bundle().apply {
                    // The argument key comes from StringResolver.decode, while the intent key
                    // comes from resolve.
                    putInt(StringResolver.decode("", ""), castType.ordinal)
                }
            }
            CastType.AUDIO -> AudioFragment()
            CastType.SCREEN -> MirrorFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    companion object launcher {
        @JvmStatic
        fun start(activity: Activity, type: CastType) {
            val intent = Intent(activity, CastsActivity::class.java)
            // Only the ordinal is sent, so reordering CastType changes which screen existing
            // callers open.
            intent.putExtra(StringResolver.resolve("", ""), type.ordinal)
            activity.startActivity(intent)
        }
    }
}
