/*
 * Draws one star as a Path rebuilt on every onDraw, with two independent ValueAnimators. setCheck
 * drives the fill from the current progress to targetProgress, and animateCheck drives a scale
 * pulse. onDraw reads both animators' current values under the view's monitor, so the public
 * fields are state shared between animation callbacks and drawing.
 */
package dev.drojian.rate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import rate.dialog.StarAnimationEndClearListener;
import rate.dialog.StarAnimationEndListener;
import rate.dialog.StarInvalidateListener;

/**
 * One star of the rate dialog: an outlined five-pointed star that fills when checked (animated
 * from progress to targetProgress) and bounces when tapped.
 */
public class StarCheckViewB extends View {

    /** How full the star is drawn, 0 to 1, and the value the fill animates to. */
    public float progress;
    public float targetProgress;

    /** The running fill and bounce animations; null when none runs. */
    public ValueAnimator fillAnimator;
    public ValueAnimator scaleAnimator;

    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarCheckViewB(Context context) {
        this(context, null);
    }

    public StarCheckViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        // This is 3dp in pixels; for example, density 3 gives a 9px stroke.
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        outline.setColor(Color.LTGRAY);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(0xFFFFC107);
    }

    /** Fills (true) or empties (false) the star, animated. */
    public synchronized void setCheck(boolean checked) {
        targetProgress = checked ? 1f : 0f;
        if (fillAnimator != null) {
            fillAnimator.cancel();
        }
        // Starting from the current progress means reversing mid-animation continues from the
        // drawn fill level instead of jumping. The old animator is cancelled above first, so only
        // one animator feeds progress.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, targetProgress);
        animator.setDuration(200);
        animator.addUpdateListener(new StarInvalidateListener(this));
        animator.addListener(new StarAnimationEndListener(this));
        fillAnimator = animator;
        animator.start();
    }

    /** A short bounce of the star. */
    public void animateCheck() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        // The scale rises from 1 to 1.25 and back over 300 ms, so the star ends at its normal
        // size.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.25f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new StarInvalidateListener(this));
        animator.addListener(new StarAnimationEndClearListener(this));
        scaleAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float p;
        float scale;
        // This takes the same lock setCheck holds, so fillAnimator cannot be swapped between the
        // null check and getAnimatedValue. Without an animator, progress snaps to targetProgress.
        synchronized (this) {
            if (fillAnimator != null) {
                progress = (Float) fillAnimator.getAnimatedValue();
            } else {
                progress = targetProgress;
            }
            p = progress;
            scale = scaleAnimator != null ? (Float) scaleAnimator.getAnimatedValue() : 1f;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The radius is half the smaller padded side minus the stroke width; for example, 100x80
        // content with a 9px stroke gives 31. If the result is not positive, drawing stops.
        float outer = Math.min(w, h) / 2f - outline.getStrokeWidth();
        if (outer <= 0) {
            return;
        }
        float inner = outer * 0.4f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart start straight up (-90 degrees). Even indices are
            // outer tips and odd indices are inner notches at 40% radius.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        canvas.save();
        canvas.scale(scale, scale, cx, cy);
        if (p > 0) {
            // Alpha follows progress, clamped at 1; for example, p = 0.5 gives 127, so the fill
            // fades in as it grows from the center.
            fill.setAlpha((int) (255 * Math.min(1f, p)));
            canvas.save();
            canvas.scale(p, p, cx, cy);
            canvas.drawPath(star, fill);
            canvas.restore();
        }
        canvas.drawPath(star, outline);
        canvas.restore();
    }
}
