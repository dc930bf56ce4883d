package rate.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import dev.drojian.rate.StarCheckViewB;

/**
 * Set the animator instance to null after animation finish.
 * So we know the animation running or not.
 */
public final class StarAnimationEndListener extends AnimatorListenerAdapter {

    public final StarCheckViewB view;

    public StarAnimationEndListener(StarCheckViewB view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // onAnimationEnd also runs after cancel, so a null fillAnimator always means no fill
        // animation is running.
        view.fillAnimator = null;
    }
}
