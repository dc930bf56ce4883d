/*
 * Slides an icon during an animation by setting its left margin to the animator's current integer
 * value on each frame. Mode 0 expects an ExplainActivity and moves its back icon. Any other mode
 * expects a LanguageFragment and moves its icon image. If the target does not match the mode, the
 * cast throws.
 */
package app.listeners

import android.animation.ValueAnimator
import android.view.ViewGroup
import app.binding.ChannelListBinding
import app.binding.PagerLayoutBinding
import app.cast.ui.LanguageFragment
import remote.control.tv.universal.forall.roku.activity.ExplainActivity

class MarginAnimationListener(
    val target:Any, val mode:Int):
    ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode){
            0->{
                val context = target as ExplainActivity
                // An animated value that is not an Int gives a margin of 0. If the icon is absent
                // or its params are not margin params, nothing changes. Assigning layoutParams
                // again is what makes the new margin take effect.
                val margin = animation.animatedValue as? Int?:0
                val params = (context.binding as PagerLayoutBinding).backIcon?.layoutParams
                        as? ViewGroup.MarginLayoutParams
                params?.leftMargin = margin
                (context.binding as PagerLayoutBinding).backIcon?.layoutParams = params
            }
            else->{
                val context = target as LanguageFragment
                val margin = animation.animatedValue as? Int?:0
                val params = (context.binding as ChannelListBinding).iconImage?.layoutParams
                        as? ViewGroup.MarginLayoutParams
                params?.leftMargin = margin
                (context.binding as ChannelListBinding).iconImage?.layoutParams = params
            }
        }
    }
}
