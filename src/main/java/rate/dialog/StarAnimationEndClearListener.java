/*
 * Sets the star view's scaleAnimator back to null when the animation this listener is attached to
 * ends.
 */
package rate.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import dev.drojian.rate.StarCheckViewB;

public final class StarAnimationEndClearListener extends AnimatorListenerAdapter {

    public final StarCheckViewB view;

    public StarAnimationEndClearListener(StarCheckViewB view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.scaleAnimator = null;
    }
}
