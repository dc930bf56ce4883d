package rate.dialog;

import android.animation.ValueAnimator;

import dev.drojian.rate.StarCheckViewB;

/**
 * When star fill animation running, it should redraw every frame.
 */
public final class StarInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    public final StarCheckViewB view;

    public StarInvalidateListener(StarCheckViewB view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Redraws the star on every animation frame so the fill progress is drawn as it changes.
        view.invalidate();
    }
}
